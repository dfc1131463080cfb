package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

/**
 * Response that carries a partner code both directly and inside its result object.
 */
public class FO_AM_Change_PinResponse extends ResponseData {
    public String partnerCode;
    public FO_AM_Change_PasswordDTO result;
}
