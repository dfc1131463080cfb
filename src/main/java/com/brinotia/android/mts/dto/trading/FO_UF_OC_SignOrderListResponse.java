/*
 * Adds to ResponseData a single sign-order result object in result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_OC_SignOrderListResponse extends ResponseData {
    public FO_UF_OC_SignOrderListDTO result;
}
