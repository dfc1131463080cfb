/*
 * Single-cancel response whose result reuses the new-order DTO type.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_TF_COO_CancelOrderResponse extends ResponseData {
	public FO_TF_OE_NewOrderDto result;
}
