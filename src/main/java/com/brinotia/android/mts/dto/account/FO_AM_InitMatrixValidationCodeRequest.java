package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Request that adds an int authentication type to RequestParam.
 */
public class FO_AM_InitMatrixValidationCodeRequest extends RequestParam {
    public int authenType;
}
