/*
 * Request for realized gain and loss, filtered by account, trade type, symbol and date range. It
 * is paged by the lowercase pageindex and pagesize fields.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_CM_RGRL_GetRealizeGainLossRequest extends RequestParam {
    public String accountNo;
    public String tradeType;
    public String beginDate;
    public String endDate;
    public String symbol;
    public int pageindex;
    public int pagesize;
}
