/*
 * Response whose result carries a single TF_AM_AI_LogonDto object rather than a list.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_AM_LogonResponse extends ResponseData {
    public TF_AM_AI_LogonDto result;
}
