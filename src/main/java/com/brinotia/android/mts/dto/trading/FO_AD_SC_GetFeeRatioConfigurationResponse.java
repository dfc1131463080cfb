/*
 * Response whose result lists key-value fee-ratio entries, and stays null until it is assigned.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_AD_SC_GetFeeRatioConfigurationResponse extends ResponseData{
    public ArrayList<FO_AD_SC_GetFeeRatioConfigurationDto> result;
}
