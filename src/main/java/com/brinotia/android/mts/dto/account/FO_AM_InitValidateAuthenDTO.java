package com.brinotia.android.mts.dto.account;

/**
 * Result object that holds an authentication transaction id string.
 */
public class FO_AM_InitValidateAuthenDTO {
    public String authenTransactionId;
}
