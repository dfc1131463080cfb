/*
 * Adds to ResponseData a single registration reply object in result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_RIR_NewRightInfoRegistrationResponse extends ResponseData {
    public FO_UF_RIR_NewRightInfoRegistrationDTO result;
}
