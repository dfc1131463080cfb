package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

/**
 * Response whose result is a list of email and SMS settings.
 */
public class FO_AM_AI_GetEmailSmsInfoResponse extends ResponseData {
    public ArrayList<FO_AM_AI_GetEmailSmsInfoDTO> result;

}
