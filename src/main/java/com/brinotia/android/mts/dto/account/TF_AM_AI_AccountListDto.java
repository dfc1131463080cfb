/*
 * One account entry: customer and account identifiers, name, credit type, and int codes for type,
 * delegate and default.
 */
package com.brinotia.android.mts.dto.account;

public class TF_AM_AI_AccountListDto {
    public String customerId;
    public String customerNo;
    public String customerName;
    public String accountNo;
    public String creditType;
    public int accountType;
    public int isDelegate;
    public int isDefault;
}
