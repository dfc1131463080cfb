/*
 * Auction action request: account, auction and registration ids, register date, int action code,
 * remark, PIN, and executed and cancel statuses.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_OE_AUC_ActionRequest extends RequestParam {
    public String accountNo;
    public int auctionId;
    public String registerDate;
    public int action;
    public String remark;
    public int regAuctionId;
    public String pinCode;
    public int executedStatus;
    public int cancelStatus;
}
