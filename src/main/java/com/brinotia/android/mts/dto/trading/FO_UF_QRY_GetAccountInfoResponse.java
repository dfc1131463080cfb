/*
 * Adds to ResponseData a single account profile object in result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_QRY_GetAccountInfoResponse extends ResponseData {
    public FO_UF_QRY_GetAccountInfoDTO result;
}
