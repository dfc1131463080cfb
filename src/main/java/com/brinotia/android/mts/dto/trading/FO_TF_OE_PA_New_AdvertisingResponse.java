package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

/**
 * Response whose result is an FO_TF_OE_PA_New_AdvertisingDTO.
 */
public class FO_TF_OE_PA_New_AdvertisingResponse extends ResponseData {
    public FO_TF_OE_PA_New_AdvertisingDTO result;
}
