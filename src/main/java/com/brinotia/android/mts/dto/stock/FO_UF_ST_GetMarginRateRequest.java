/*
 * Request parameters asking for the margin rates of one symbol on one account.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_ST_GetMarginRateRequest extends RequestParam {
    public String accountNo;
    public String symbol;
}
