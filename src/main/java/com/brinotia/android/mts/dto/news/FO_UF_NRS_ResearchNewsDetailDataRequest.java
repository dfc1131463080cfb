/*
 * Request fields naming one research news item by news id and id.
 */
package com.brinotia.android.mts.dto.news;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_NRS_ResearchNewsDetailDataRequest extends RequestParam {
    public int newsId;

    public int id;
}
