/*
 * Adds to ResponseData a single indenture confirmation reply object in result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_OTH_KH_CreateRequestForIndentureConfirmationResponse extends ResponseData {
    public FO_UF_OTH_KH_CreateRequestForIndentureConfirmationDTO result;
}
