/*
 * Response whose result is a list of TF_COO_NO_NewOrderListDto entries.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class TF_COO_NO_NewOrderListResponse extends ResponseData {
	public ArrayList<TF_COO_NO_NewOrderListDto> result;
}
