/*
 * Response whose result is a single FO_UF_CA_GetAdvanceFeeDTO, null when absent.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_CA_GetAdvanceFeeResponse extends ResponseData {
    public FO_UF_CA_GetAdvanceFeeDTO result;
}
