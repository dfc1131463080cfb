/*
 * One auction list entry: account and customer, long volume and charter capital, company details,
 * long status and register flags, and dates as strings; Serializable so it can travel as a
 * Java-serialized object.
 */
package com.brinotia.android.mts.dto.trading;

import java.io.Serializable;

public class FO_TF_OE_AUC_Get_Auction_ListDTO implements Serializable {
    public int auctionListId;
    public String customerId;
    public String accountNo;
    public long volume;
    public String companyName;
    public long charterCapital;
    public String detailInfo;
    public long auctionStatus;
    public String createdDate;
    public String modifiedDate;
    public String executedDate;
    public String registerDate;
    public long registerStatus;
    public long canRegister;
    public String targetCustomerId;
    public String remark;
}
