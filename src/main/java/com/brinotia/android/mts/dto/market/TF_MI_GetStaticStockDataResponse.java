/*
 * Response holding static stock data rows; result is public and also reachable through its getter
 * and setter.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class TF_MI_GetStaticStockDataResponse extends ResponseData {

	public ArrayList<TF_MI_StaticStockDataDto> result;

	public void setResult(ArrayList<TF_MI_StaticStockDataDto> result) {
		this.result = result;
	}

	public ArrayList<TF_MI_StaticStockDataDto> getResult() {
		return this.result;
	}
}
