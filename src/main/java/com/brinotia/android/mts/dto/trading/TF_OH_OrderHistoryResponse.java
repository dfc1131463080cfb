/*
 * Response pairing a list of TF_OH_OrderHistoryDataDto rows with an int isNext.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class TF_OH_OrderHistoryResponse extends ResponseData {
	public int isNext;
	public ArrayList<TF_OH_OrderHistoryDataDto> result;
}
