/*
 * Response extending ResponseData whose result is one TF_AM_AI_Get_ContactInfoDTO.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class TF_AM_AI_Get_ContactInfoResponse extends ResponseData {

    public TF_AM_AI_Get_ContactInfoDTO result;
}
