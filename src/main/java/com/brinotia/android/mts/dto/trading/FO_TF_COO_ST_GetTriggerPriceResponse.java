/*
 * Response that wraps the computed trigger values in result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_TF_COO_ST_GetTriggerPriceResponse extends ResponseData{
    public FO_TF_COO_ST_GetTriggerPriceRes2 result;
}
