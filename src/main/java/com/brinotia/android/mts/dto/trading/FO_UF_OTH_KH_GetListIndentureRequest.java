/*
 * Parameters for the indenture list query: account, sort field and direction, date range, search
 * option, and page size and index.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_OTH_KH_GetListIndentureRequest extends RequestParam {
    public String accountNo;
    public String sortNode;
    public String fromDate;
    public String toDate;
    public int pageSize;
    public int pageIndex;
    public int searchOption;
    public int sortType;
}
