package com.brinotia.android.mts.dto.account;

/**
 * Result object that holds only a partner code string.
 */
public class FO_AM_Change_PasswordDTO {
    public String partnerCode;
}
