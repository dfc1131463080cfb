package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.RequestParam;

/**
 * Request for the symbols of one favourite list, in the order the server keeps them
 * (FO_TF_MI_Favourite_OrderBy).
 */
public class TF_MI_DeleteFavoriteRequest extends RequestParam {
	public String dataType;
	public String favoriteId;
	public String market;
	/**
	 * An int, so it is 0 when never set rather than absent.
	 */
	public int sectorId;
	public String favName;
	public String fieldSort;
	public String orderByType;
}
