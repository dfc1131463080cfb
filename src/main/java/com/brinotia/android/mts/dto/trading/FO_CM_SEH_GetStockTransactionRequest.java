/*
 * Request for an account's stock transactions in a date range, narrowed by stock type and symbol,
 * and paged by index and size.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_CM_SEH_GetStockTransactionRequest extends RequestParam {

    public String accountNo;
    public String beginDate;
    public String endDate;
    public String stockType;
    public String symbol;
    public int pageIndex;
    public int pageSize;
}
