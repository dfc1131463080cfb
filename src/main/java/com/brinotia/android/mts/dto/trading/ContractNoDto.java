/*
 * Groups a contract number, partner code and OTP type as nullable Strings.
 */
package com.brinotia.android.mts.dto.trading;

public class ContractNoDto {
    public String contractNo;
    public String partnerCode;
    public String otpType;
}
