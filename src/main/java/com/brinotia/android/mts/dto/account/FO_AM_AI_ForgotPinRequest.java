package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Request that adds a single token code string to the RequestParam fields.
 */
public class FO_AM_AI_ForgotPinRequest extends RequestParam {
    public String tokenCode;
}
