/*
 * Response whose result is a FO_TF_COO_ST_NewOrder, with a responseStatus string added to
 * ResponseData.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_TF_COO_ST_NewOrderResponse extends ResponseData {
	
	public String responseStatus;	
	public FO_TF_COO_ST_NewOrder result;

}
