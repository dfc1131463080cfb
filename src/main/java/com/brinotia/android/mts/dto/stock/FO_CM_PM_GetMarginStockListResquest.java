/*
 * Request fields for one page of the margin stock list, filtered by symbol, account and language.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.RequestParam;

public class FO_CM_PM_GetMarginStockListResquest extends RequestParam {
    public String symbol;
    public int languageId;
    public String accountNo;
    public int pageindex;
    public int pagesize;
}
