package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

/**
 * Response whose result holds an authentication transaction id.
 */
public class FO_AM_InitValidateAuthenResponse extends ResponseData {
    public FO_AM_InitValidateAuthenDTO result;
}
