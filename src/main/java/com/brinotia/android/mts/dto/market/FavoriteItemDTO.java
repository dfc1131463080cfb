package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.utils.Utils;

/**
 * This class contains common attributes of any object in Watch List or
 * Favorite: id, childKey, name, codeName
 */
public class FavoriteItemDTO {
	public int childKey;
	public long id;
	public String name;
	public long codeName;

	/**
	 * Returns the name with HTML entities decoded; the field itself keeps the raw server text.
	 */
	public String getName() {
		return Utils.decodeHTML(name);
	}

	/**
	 * Stores the name as given, so getName decodes it on every read.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public long getCodeName() {
		return codeName;
	}

}
