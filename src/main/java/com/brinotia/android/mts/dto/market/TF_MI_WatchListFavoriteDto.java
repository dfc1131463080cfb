package com.brinotia.android.mts.dto.market;

/**
 * A watch-list or favorite entry; type 0 means value holds a symbol or index code, and any other
 * value means a category name.
 */
public class TF_MI_WatchListFavoriteDto extends FavoriteItemDTO {

	public int type; // 0 - ma CK or Chi so, 1- ten Cat
	public String value; // ma CK or Chi so hoac ten categorry

	/**
	 * Builds a delete request from this entry, passing the type as the order and the value as the
	 * symbol.
	 */
	public TF_MI_DeleteFavoriteDataDto toDeleteFavoriteDto() {
		TF_MI_DeleteFavoriteDataDto result = new TF_MI_DeleteFavoriteDataDto();
		result.order = type;
		result.symbol = value;
		return result;
	}
}
