/*
 * Holds one internal-account row: identity, card, address, status and created and modified dates,
 * plus the paging fields isNext, rowCount and rowNumber, which each row carries.
 */
package com.brinotia.android.mts.dto.account;

public class TF_AM_AI_GetInternalAccountDTO {
    public String  accountNo          ;
    public String  internalCustomerId ;
    public String  accountTypeName    ;
    public String  customerName       ;
    public String  customerId         ;
    public String  customerNo         ;
    /**
     * A boxed Boolean stays null when unset, and unboxing it then throws a NullPointerException.
     */
    public Boolean isNext             ;
    public int     rowCount;
    public int     rowNumber;
    public String cardId;
    public String address;
    public int internalStatus;
    public String createdDate;
    public String modifiedDate;

}
