package com.brinotia.android.mts.dto.account;

/**
 * Account record with the account number, broker id and name, customer name, fee type, register,
 * expiry, card issue and opening dates, and custody code, all as strings.
 */
public class FO_AM_AI_GetAllAccountNoDTO {
    public String accountNo;
    public String brokerID;
    public String brokerName;
    public String customerName;
    public String feeType;
    public String registerDate;
    public String expiredDate;
    public String cardIssue;
    public String openingAccountDate;
    public String custodyCD;

}
