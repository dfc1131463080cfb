/*
 * Auction registration record: registration and auction list ids, account and customer, int
 * status, executed and cancel statuses, remark, created and modified by and date, target customer
 * and company.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_OE_AUC_Get_Reg_Auction_ListDTO {
    public int regAuctionId;
    public int auctionListId;
    public String accountNo;
    public String registerDate;
    public String customerId;
    public int status;
    public int executedStatus;
    public int cancelStatus;
    public String remark;

    public String createdBy;
    public String createdDate;
    public String modifiedBy;
    public String modifiedDate;
    public String targetCustomerId;
    public String companyName;
}
