/*
 * Request fields for OHLCV bars of a symbol at an interval between two dates.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_MI_GetOHLCVRequest extends RequestParam {
    public String symbol;
    public int interval;
    public String fromDate;
    public String toDate;
}
