/*
 * Favorite item that adds a String type to the inherited fields, where TF_MI_WatchListFavoriteDto
 * uses an int type.
 */
package com.brinotia.android.mts.dto.market;

public class TF_SQ_FVGetCategoryDTOs extends FavoriteItemDTO {

	public String type;
	
}
