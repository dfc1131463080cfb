/*
 * Response whose result is one TF_AM_AI_AccountListResult wrapping a list with its counts and
 * flags.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class TF_AM_AI_AccountListResponse extends ResponseData {
    public TF_AM_AI_AccountListResult result;
}
