/*
 * Response that carries the price-step ranges as a list of price-step rows.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_AD_SC_GetPriceStepRangeResponse extends ResponseData {
    public ArrayList<FO_AD_SC_PriceStepDTO> result;
}
