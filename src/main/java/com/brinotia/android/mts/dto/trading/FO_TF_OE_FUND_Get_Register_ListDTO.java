/*
 * One fund registration record: id, register and executed dates, account and customer, symbol,
 * side, long volume, order, cancel and general status, remark, audit fields and target customer.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_OE_FUND_Get_Register_ListDTO {
    public int id;
    public String registerDate;
    public String accountNo;
    public String customerId;
    public String symbol;
    public String side;
    public long volume;
    public int orderStatus;
    public String executedDate;
    public int cancelStatus;
    public int status;
    public String remark;
    public String createdDate;
    public String createBy;
    public String modifiedDate;
    public String modifiedBy;
    public String targetCustomerId;
}
