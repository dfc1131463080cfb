package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

/**
 * Response whose result is an object holding a partner code.
 */
public class FO_AM_CP_ChangePasswordPinResponse extends ResponseData {
    public FO_AM_CP_ChangePasswordPinDTO result;
}
