/*
 * Request carrying a favorite id, name, action code, type and value, with capitalised names for
 * every field except favoriteId.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.RequestParam;

public class TF_SQ_FVActionRequest extends RequestParam {

	public long favoriteId;
	public String Name;
	public int Action;
	public int Type;
	public String Value;
}
