/*
 * One fee-ratio entry: a String key paired with a float value.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_AD_SC_GetFeeRatioConfigurationDto {
    public String key;
    public float value;
}
