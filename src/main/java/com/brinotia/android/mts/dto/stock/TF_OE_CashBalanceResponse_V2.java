/*
 * V2 cash balance response whose result type matches TF_OE_CashBalanceResponse.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.ResponseData;

public class TF_OE_CashBalanceResponse_V2 extends ResponseData {
	public TF_OE_CashBalance_V2 result;
}
