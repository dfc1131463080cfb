package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

/**
 * Filter for listing put-through orders, with a date range and paging.
 */
public class FO_TF_OE_PT_Get_PutThroughOrderRequest extends RequestParam {
    // id cua lenh
    public int id;
    // ma chung khoan
    public String symbol;
    public int tradingType;
    //trang thai quang ba
    public int status;
    //ngay srk
    public String fromDate;
    public String toDate;
    public int pageIndex;
    public int pageSize;
    /**
     * Distinguishes the put-through kind, separately from tradingType.
     */
    public int putThroughType;
    public String accountNo;
}
