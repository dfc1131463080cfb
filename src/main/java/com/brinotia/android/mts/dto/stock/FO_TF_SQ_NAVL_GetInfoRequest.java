/*
 * Request fields for a paged valuation info query by account, dates and record closing time.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_SQ_NAVL_GetInfoRequest extends RequestParam {
    public String accountNo;
    public String nextTradingDate;
    public String valuationDate;
    public String timeClosedRecord;

    public int pageIndex;
    public int pageSize;
}
