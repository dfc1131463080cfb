package com.brinotia.android.mts.dto.account;

/**
 * Delegate details: name, card id, address, phone, email, and account and customer numbers.
 */
public class FO_AM_Get_DelegateInfoDTO {
    public String name;
    public String cardID;
    public String address;
    public String phone;
    public String email;
    public String accountNo;
    public String customerNo;

}
