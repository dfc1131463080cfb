package com.brinotia.android.mts.dto.market;

/**
 * One symbol of a favourite list as the list edit screen shows it, with its place in the list.
 */
public class TF_MI_DeleteFavoriteDataDto {
	/**
	 * Plain public fields with no checks; symbol is null until set.
	 */
	public String symbol;
	public int order;
}
