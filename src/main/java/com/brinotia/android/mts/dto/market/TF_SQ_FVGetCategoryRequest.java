/*
 * Request for categories filtered by market and language id, using capitalised field names.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.RequestParam;

public class TF_SQ_FVGetCategoryRequest extends RequestParam {

    public String Market;
    public int LangId;

}
