package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Login history query: from and to date strings, page index and size, a sort node name and an int
 * sort type.
 */
public class FO_AM_AI_GetLoginHistoryRequest extends RequestParam {
    public String fromDate;
    public String toDate;
    public int pageIndex;
    public int pageSize;
    public String sortNode;
    public int sortType;

}
