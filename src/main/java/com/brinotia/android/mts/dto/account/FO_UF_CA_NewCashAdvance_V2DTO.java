/*
 * Three strings used as the V2 advance result: contract number, OTP type, partner code.
 */
package com.brinotia.android.mts.dto.account;

public class FO_UF_CA_NewCashAdvance_V2DTO {
    public String contractNo;
    public String otpType;
    public String partnerCode;
}
