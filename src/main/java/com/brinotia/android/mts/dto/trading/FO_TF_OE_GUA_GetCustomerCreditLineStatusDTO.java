/*
 * One credit line transaction entry: account, custodyCD and customer name, status, transaction id,
 * date, time and name, markerName and checkerName, effect date, long amount and description.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_OE_GUA_GetCustomerCreditLineStatusDTO {
    public String accountNo;
    public String custodyCD;
    public String customerName;
    public String status;
    public String transactionID;
    public String transactionDate;
    public String transactionTime;
    public String markerName;
    public String checkerName;
    public String effectDate;
    public long amount;
    public String desc;
    public String transactionName;
}
