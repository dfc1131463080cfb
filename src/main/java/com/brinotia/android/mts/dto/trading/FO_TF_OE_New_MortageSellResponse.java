package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

/**
 * Response whose result is an FO_TF_OE_New_MortageSellDTO.
 */
public class FO_TF_OE_New_MortageSellResponse extends ResponseData {
    public FO_TF_OE_New_MortageSellDTO result;
}
