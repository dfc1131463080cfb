/*
 * Reply body for a rights registration: contract number, partner code and OTP type as text.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_UF_RIR_NewRightInfoRegistrationDTO {
    public String contractNo;
    public String partnerCode;
    public String otpType;
}
