/*
 * Request naming an account and a symbol, nothing more.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class TF_OE_BalanceRequest extends RequestParam {
	public String accountNo;
	public String symbol;
}
