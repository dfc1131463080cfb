/*
 * Request parameters for the search-news call: paging, keyword, date range, category, quotes, news
 * type and language.
 */
package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_NRS_SearchNewsResearchRequest extends RequestParam {
    public int pageIndex;
    public int pageSize;
    public String keyName;
    public String fromDate;
    public String toDate;
    public int categoryId;
    /**
     * This is the only capitalised field here, unlike its camelCase neighbours.
     */
    public String Quotes;
    public int newsType;
    public int langId;
}
