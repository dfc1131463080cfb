/*
 * Response that holds dynamic stock data rows and can reduce them to a list of their stock
 * symbols.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class TF_MI_GetDynamicStockDataResponse extends ResponseData {

	private ArrayList<TF_MI_DynamicStockDataDto> result;

	public ArrayList<TF_MI_DynamicStockDataDto> getResult() {
		return result;
	}

	public void setResult(ArrayList<TF_MI_DynamicStockDataDto> result) {
		this.result = result;
	}

	/**
	 * Returns a new list with each row's stockSymbol in result order; a null or empty result
	 * yields an empty list, never null.
	 */
	public ArrayList<String> getResultAsString() {
		ArrayList<String> lst = new ArrayList<String>();
		if (result != null && result.size() > 0) {
			for (int i = 0; i < result.size(); i++) {
				lst.add(result.get(i).stockSymbol);
			}
		}

		return lst;
	}
}
