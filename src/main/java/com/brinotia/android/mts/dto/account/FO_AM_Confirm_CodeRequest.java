package com.brinotia.android.mts.dto.account;

/**
 * Confirm-code request that does not extend RequestParam: contract and customer ids, confirm code,
 * new password and pin, IP address, and OTP type.
 */
public class FO_AM_Confirm_CodeRequest {

    public String contractNo;
    public String customerId;
    public String confirmCode;
    public String newPassword;
    public String newPin;
    public String ipAddress;
    public String otpType;
}
