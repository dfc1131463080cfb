package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

/**
 * The symbols of one favourite list.
 */
public class TF_MI_DeleteFavoriteResponse extends ResponseData {
	/**
	 * getResult hands out this same list, so changes to it change the response.
	 */
	public ArrayList<TF_MI_DeleteFavoriteDataDto> result;

	public ArrayList<TF_MI_DeleteFavoriteDataDto> getResult() {
		return result;
	}
}
