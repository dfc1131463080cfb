/*
 * Asks for an account's asset summary on a trading date, with sort field, sort direction and
 * paging held as longs.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_RPT_GetAssetInfoRequest extends RequestParam {
    public String accountNo;
    public String sortNode;
    public long sortType;
    public long pageSize;
    public long pageIndex;
    public String tradingDate;
}
