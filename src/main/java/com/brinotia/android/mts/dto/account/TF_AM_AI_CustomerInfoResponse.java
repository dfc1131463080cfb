/*
 * Response extending ResponseData whose result is one TF_AM_AI_CustomerInfoDTO.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class TF_AM_AI_CustomerInfoResponse extends ResponseData {
    public TF_AM_AI_CustomerInfoDTO result;
}
