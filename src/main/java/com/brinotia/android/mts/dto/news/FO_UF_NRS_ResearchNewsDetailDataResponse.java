/*
 * Response wrapper carrying a single research news detail result object.
 */
package com.brinotia.android.mts.dto.news;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_NRS_ResearchNewsDetailDataResponse extends ResponseData {
    public FO_UF_NRS_ResearchNewsDetailDataResult result;
}
