/*
 * Request fields for a paged watch list query, filtered by id, symbol, type, status and date
 * range.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_SQ_WL_GetInfoRequest extends RequestParam {
    public int id;
    public String symbol;
    public String type;
    public String status;
    public String fromDate;
    public String toDate;
    public int pageSize;
    public int pageIndex;
}
