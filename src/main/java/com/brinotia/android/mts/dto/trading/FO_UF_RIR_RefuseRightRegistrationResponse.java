/*
 * The refusal reply reuses the registration reply type, so result carries contract, partner code
 * and OTP type.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_RIR_RefuseRightRegistrationResponse extends ResponseData {
    public FO_UF_RIR_NewRightInfoRegistrationDTO result;
}
