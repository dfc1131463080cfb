package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Account-info change history query: from and to date strings, with page index and page size.
 */
public class FO_AM_CAI_ChangeAccountInfoHistoryRequest extends RequestParam {

    public String fromDate;
    public String toDate;
    public int pageIndex;
    public int pageSize;
}
