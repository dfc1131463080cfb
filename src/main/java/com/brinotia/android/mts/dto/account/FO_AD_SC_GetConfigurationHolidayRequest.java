package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Holiday configuration request that adds no fields to RequestParam.
 */
public class FO_AD_SC_GetConfigurationHolidayRequest extends RequestParam {
}
