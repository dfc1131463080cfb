/*
 * Reply body holding contract number, partner code and OTP type as text.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_UF_OTH_KH_CreateRequestForIndentureConfirmationDTO {
    public String contractNo;
    public String partnerCode;
    public String otpType;
}
