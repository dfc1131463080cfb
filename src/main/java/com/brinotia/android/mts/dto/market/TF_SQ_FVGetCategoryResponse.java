/*
 * Response of category items that can be widened to a list of their FavoriteItemDTO superclass.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class TF_SQ_FVGetCategoryResponse extends ResponseData {

	public ArrayList<TF_SQ_FVGetCategoryDTOs> result;

	/**
	 * Copies each item into a new list typed as the superclass; a null result returns null, while
	 * an empty one returns an empty list.
	 */
	public ArrayList<FavoriteItemDTO> getResultAsFavoriteItemDTOArray() {
		if (result == null) {
			return null;
		}
		
		ArrayList<FavoriteItemDTO> arr = new ArrayList<FavoriteItemDTO>();
		for (FavoriteItemDTO item : result) {
			arr.add(item);
		}
		return arr;
	}
}
