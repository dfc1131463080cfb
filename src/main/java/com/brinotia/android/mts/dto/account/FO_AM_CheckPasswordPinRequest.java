package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Check request with an int option and a pin or password token string.
 */
public class FO_AM_CheckPasswordPinRequest extends RequestParam {
    public int optionCheck;
    public String pinPassToken;
}
