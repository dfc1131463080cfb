/*
 * Filters and paging for listing put-through orders by symbol, status, account, tradingType and
 * putThroughType. Unlike FO_TF_OE_PT_Get_PutThroughOrderRequest, it has no id or date range.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_OE_PT_Get_PutThroughOrderRequestStatus extends RequestParam {
    // ma chung khoan
    public String symbol;
    //trang thai quang ba
    public int status;
    public String accountNo;
    public int tradingType;
    public int putThroughType;
    public int pageIndex;
    public int pageSize;
}
