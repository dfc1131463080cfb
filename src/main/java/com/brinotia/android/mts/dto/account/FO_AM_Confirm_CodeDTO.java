package com.brinotia.android.mts.dto.account;

/**
 * Confirmation result: assigned transaction, partner code, return code, challenge notes, channel
 * and OTP type.
 */
public class FO_AM_Confirm_CodeDTO {
    public String assignedTransaction;
    public String partnerCode;
    public String retCode;
    public String challengeNotes;
    public String channel;
    public String otpType;

}
