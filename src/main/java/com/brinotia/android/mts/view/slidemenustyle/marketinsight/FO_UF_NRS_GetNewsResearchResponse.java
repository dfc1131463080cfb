/*
 * Response wrapper for the get-news call, extending ResponseData with a list of result entries.
 */
package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_NRS_GetNewsResearchResponse extends ResponseData {
    public ArrayList<FO_UF_NRS_GetNewsResearchData> result;
}
