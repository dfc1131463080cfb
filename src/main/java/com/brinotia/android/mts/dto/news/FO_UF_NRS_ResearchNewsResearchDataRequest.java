/*
 * Search and paging parameters for research news: language, keyword, category, date range, quotes,
 * page size and page index.
 */
package com.brinotia.android.mts.dto.news;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_NRS_ResearchNewsResearchDataRequest extends RequestParam {
    public int langId;
    public String keyName;
    public int categoryId;
    public String fromDate;
    public String toDate;
    public String quotes;
    public int pageSize;
    public int pageIndex;

    /**
     * Builds a labelled dump: a header line, then one name = value line per field, starting with
     * the inherited customerId. The last line has no trailing newline, and null strings print as
     * null.
     */
    @Override
    public String toString() {
        String ret = "";
        ret += "customerId = " + customerId + "\n";
        ret += "langId = " + langId + "\n";
        ret += "keyName = " + keyName + "\n";
        ret += "categoryId = " + categoryId + "\n";
        ret += "fromDate = " + fromDate + "\n";
        ret += "toDate = " + toDate + "\n";
        ret += "quotes = " + quotes + "\n";
        ret += "pageSize = " + pageSize + "\n";
        ret += "pageIndex = " + pageIndex;
        return ">>> FO_UF_NRS_ResearchNewsResearchDataRequest\n" + ret;
    }
}
