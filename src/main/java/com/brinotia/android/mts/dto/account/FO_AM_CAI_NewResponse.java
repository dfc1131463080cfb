package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

/**
 * Response whose result is one string, on the shared response base.
 */
public class FO_AM_CAI_NewResponse extends ResponseData {
    public String result;
}
