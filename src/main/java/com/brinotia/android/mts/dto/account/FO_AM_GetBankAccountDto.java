package com.brinotia.android.mts.dto.account;

/**
 * Bank account record: customer id, numeric account id, beneficiary, account, bank name, province,
 * type, priority, remark, and created and modified dates, plus a next-page flag and a row count.
 */
public class FO_AM_GetBankAccountDto {
    public String customerID;
    public int bankAccountID;
    public String beneficiary;
    public String bankAccount;
    public String bankName;
    public String province;
    public String actType;
    public int priority;
    public String remark;
    public String createDate;
    public String modifiedDate;
    public boolean isNext;
    public int rowCount;
}
