/*
 * Cash balance response whose result uses the TF_OE_CashBalance_V2 layout.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.ResponseData;

public class TF_OE_CashBalanceResponse extends ResponseData {
	public TF_OE_CashBalance_V2 result;
}
