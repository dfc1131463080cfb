/*
 * Query for auction registrations: id, account, view type, executed and cancel status filters,
 * page index and size, and a fromDate to toDate range.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_OE_AUC_Get_Reg_Auction_ListRequest extends RequestParam {
    public int id;
    public String accountNo;
    public int viewType;
    public int executedStatus;
    public int cancelStatus;
    public int pageIndex;
    public int pageSize;
    public String fromDate;
    public String toDate;
}
