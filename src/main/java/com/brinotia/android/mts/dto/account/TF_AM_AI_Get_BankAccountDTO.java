/*
 * Holds one bank account linked to a customer: the account number, bank, branch, province,
 * beneficiary, ID fields, status, priority, remark and dates. Each row also carries the paging
 * fields isNext and rowCount.
 */
package com.brinotia.android.mts.dto.account;

public class TF_AM_AI_Get_BankAccountDTO {
    public String    customerID     ;
    public String    aCNIDPLACE     ;
    public int       status         ;
    public int       priority       ;
    public String    bankAccount    ;
    public String    bankName       ;
    public String    branchName     ;
    public String    aCNIDDATE      ;
    public String    aCNIDCODE      ;
    public String    actType        ;
    public String    remark         ;
    public String    createDate     ;
    public String    modifiedDate   ;
    public String    beneficiary    ;
    /**
     * A boxed Boolean stays null when unset, and unboxing it then throws a NullPointerException.
     */
    public Boolean   isNext         ;
    public int       rowCount;
    public String province;
    /**
     * A numeric ID that is kept apart from the bankAccount string above.
     */
    public int bankAccountID;

    public String name;
}
