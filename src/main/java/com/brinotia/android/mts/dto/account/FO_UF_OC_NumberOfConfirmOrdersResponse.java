/*
 * Response whose result is a plain int, 0 when not set.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_OC_NumberOfConfirmOrdersResponse extends ResponseData {
    public int result;
}
