/*
 * Response whose result is one FO_UF_CA_NewCashAdvance_V2DTO holding contract number, OTP type and
 * partner code.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_CA_NewCashAdvance_V2Response extends ResponseData {
    public FO_UF_CA_NewCashAdvance_V2DTO result;
}
