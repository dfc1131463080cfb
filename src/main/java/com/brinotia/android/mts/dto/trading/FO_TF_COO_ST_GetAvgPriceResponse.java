/*
 * Response whose result is the average price as a primitive double, so it is never null.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_TF_COO_ST_GetAvgPriceResponse extends ResponseData{
    public double result;

}
