/*
 * Response whose result uses the same FO_TF_COO_TSO_NewOrder record type.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_TF_COO_TS_NewOrderResponse extends ResponseData {
	
	public FO_TF_COO_TSO_NewOrder result;

}
