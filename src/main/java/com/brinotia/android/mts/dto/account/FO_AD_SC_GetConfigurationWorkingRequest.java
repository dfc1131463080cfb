package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Working-day configuration request that adds nothing to RequestParam.
 */
public class FO_AD_SC_GetConfigurationWorkingRequest extends RequestParam {
}
