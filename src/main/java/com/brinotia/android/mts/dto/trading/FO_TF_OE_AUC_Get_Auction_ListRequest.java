/*
 * Auction list query: account, view type, auction id, a minVol to maxVol range, status, company
 * name, paging and a fromDate to toDate range.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_OE_AUC_Get_Auction_ListRequest extends RequestParam {
    public String accountNo;
    public long viewType;
    public long auctionListId;
    public long minVol;
    public long maxVol;
    public long auctionStatus;
    public String companyName;
    public long pageIndex;
    public long pageSize;
    public String fromDate;
    public String toDate;
}
