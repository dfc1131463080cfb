/*
 * Request for the fee-ratio configuration, narrowed by a channel id String.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_AD_SC_GetFeeRatioConfigurationRequest  extends RequestParam {
	public String channelId;
}
