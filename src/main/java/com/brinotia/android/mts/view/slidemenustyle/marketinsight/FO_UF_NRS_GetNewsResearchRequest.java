/*
 * Request parameters for the get-news call, built on RequestParam: category, paging, date range,
 * news type, keyword, language and quotes.
 */
package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_NRS_GetNewsResearchRequest extends RequestParam {
    /**
     * The field names use different capitalisation from FO_UF_NRS_SearchNewsResearchRequest, so
     * keep each spelling as it is.
     */
    public int Categoryid;
    public int Pagesize;
    public int Pageindex;
    public String Fromdate;
    public String Todate;
    public int NewsType;
    public String Keyname;
    public int langId;
    public String Quotes;
}
