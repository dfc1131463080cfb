package com.brinotia.android.mts.dto.account;

/**
 * Forgot-password result: return code, partner code, assigned transaction and email.
 */
public class FO_AM_Forgot_PasswordDTO {
    public String retCode;
    public String partnerCode;
    public String assignedTransaction;
    public String email;
}
