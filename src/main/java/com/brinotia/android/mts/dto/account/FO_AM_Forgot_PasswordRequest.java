package com.brinotia.android.mts.dto.account;

/**
 * Forgot-password request outside RequestParam: customer name and id, identity fields, an int
 * language id and an OTP type.
 */
public class FO_AM_Forgot_PasswordRequest {
    public String customerName;
    public String customerId;
    public String cMND;
    public String identityValue;
    public int languageId;
    public String otpType;

}
