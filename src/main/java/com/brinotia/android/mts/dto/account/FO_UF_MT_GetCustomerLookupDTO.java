/*
 * One lookup match: customer id, name, account, ID date and place, type name, custodyCD and an
 * isCoreBank flag.
 */
package com.brinotia.android.mts.dto.account;

public class FO_UF_MT_GetCustomerLookupDTO {
    public String custID;
    public String fullName;
    public  String accountNo;
    public  String idDate;
    public String idPlace;
    public  String typeName;
    public  String custodyCD;
    public boolean isCoreBank;
}
