/*
 * Request for the favourite lists that adds no fields to the inherited parameters.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.RequestParam;

public class TF_SQ_GetFavouriteRequest extends RequestParam {

    public TF_SQ_GetFavouriteRequest() {
    }
}
