/*
 * Response carrying a FO_TF_OE_NewOrderDto with order ids and transaction id.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_TF_OE_ChangeOrderResponse extends ResponseData {

	public FO_TF_OE_NewOrderDto result;
	
}
