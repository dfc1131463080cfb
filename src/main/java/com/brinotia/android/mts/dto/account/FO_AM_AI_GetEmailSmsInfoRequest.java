package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Request with no fields beyond RequestParam, declaring only an explicit empty constructor.
 */
public class FO_AM_AI_GetEmailSmsInfoRequest extends RequestParam {

    public FO_AM_AI_GetEmailSmsInfoRequest() {

    }

}
