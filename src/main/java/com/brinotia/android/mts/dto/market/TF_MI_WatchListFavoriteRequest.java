/*
 * Request for the watch list and favorites that adds no fields to RequestParam.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.RequestParam;

public class TF_MI_WatchListFavoriteRequest extends RequestParam {
}
