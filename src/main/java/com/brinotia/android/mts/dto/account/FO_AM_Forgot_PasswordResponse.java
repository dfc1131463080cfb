package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

/**
 * Response whose result is a single forgot-password result object.
 */
public class FO_AM_Forgot_PasswordResponse extends ResponseData {
    public FO_AM_Forgot_PasswordDTO result;
}
