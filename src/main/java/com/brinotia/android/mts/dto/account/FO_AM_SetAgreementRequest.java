/*
 * Request carrying an authentication id and an integer agreementType code.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_AM_SetAgreementRequest extends RequestParam {
    public String authenticateId;
    public int agreementType;
}
