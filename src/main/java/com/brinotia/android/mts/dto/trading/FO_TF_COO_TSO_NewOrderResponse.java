/*
 * Response whose result is a single FO_TF_COO_TSO_NewOrder record.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_TF_COO_TSO_NewOrderResponse extends ResponseData {
	
	public FO_TF_COO_TSO_NewOrder result;
	
}
