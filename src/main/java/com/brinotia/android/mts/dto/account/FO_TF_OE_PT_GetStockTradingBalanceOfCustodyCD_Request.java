/*
 * Request for an account's stock trading balance, carrying a symbol String alongside the account
 * number.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_OE_PT_GetStockTradingBalanceOfCustodyCD_Request extends RequestParam {
    public String accountNo;
    public String symbol;
}
