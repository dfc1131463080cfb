/*
 * Response whose result is an ArrayList of the same FO_TF_OE_NewOrderListDto per-order results.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_TF_OE_NewOrderList_MortageSellResponse extends ResponseData {

	public ArrayList<FO_TF_OE_NewOrderListDto> result;
	
}
