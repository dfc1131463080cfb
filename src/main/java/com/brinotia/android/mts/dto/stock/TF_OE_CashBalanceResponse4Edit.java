/*
 * Edit-flow cash balance response whose result is the non-V2 TF_OE_CashBalance type.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.ResponseData;

public class TF_OE_CashBalanceResponse4Edit extends ResponseData  {
	public TF_OE_CashBalance result;
}
