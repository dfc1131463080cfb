/*
 * Request for the channel list, scoped by a channel id String.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_CM_OH_GetListChannelRequest extends RequestParam {
	public String channelId;
}
