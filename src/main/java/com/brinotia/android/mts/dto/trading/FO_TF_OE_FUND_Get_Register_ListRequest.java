/*
 * Query for fund registrations filtered by id, account, view type, symbol, side, order and cancel
 * status, with paging and a fromDate to toDate range.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_OE_FUND_Get_Register_ListRequest extends RequestParam {
    public int id;
    public String accountNo;
    public int viewType;
    public String symbol;
    public String side;
    public int orderStatus;
    public int cancelStatus;
    public int pageIndex;
    public int pageSize;
    public String fromDate;
    public String toDate;
}
