/*
 * Response holding watch list and favorite entries, with a filter that keeps only one kind of
 * entry.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class TF_MI_WatchListFavoriteResponse extends ResponseData {

	public ArrayList<TF_MI_WatchListFavoriteDto> result;

	// WatchList Items only (WatchList Cat not included)
	public ArrayList<TF_MI_WatchListFavoriteDto> getWatchList() {
		if (result == null || result.size() == 0) {
			return new ArrayList<TF_MI_WatchListFavoriteDto>();
		}
		ArrayList<TF_MI_WatchListFavoriteDto> lst = new ArrayList<TF_MI_WatchListFavoriteDto>();
		for (int i = 0; i < result.size(); i++) {
			TF_MI_WatchListFavoriteDto favoriteDto = result.get(i);
			// Keeps only type 0 entries and skips any other type, so results of types 0, 1 and 0
			// yield two items in their original order.
			if (favoriteDto.type == 0) {
				lst.add(favoriteDto);
			}
		}
		return lst;
	}

}
