/*
 * Response whose result is an ArrayList of per-account matching summaries.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_TF_OE_Get_SumMatchingResponse extends ResponseData {
	
	public ArrayList<FO_TF_OE_Get_SumMatchingDTO> result;
}
