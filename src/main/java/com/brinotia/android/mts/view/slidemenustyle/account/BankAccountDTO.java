/*
 * Plain holder for a customer ID, account number and account type.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

public class BankAccountDTO {
    public String customerId;
    public String accountNo;
    public String accountType;
}
