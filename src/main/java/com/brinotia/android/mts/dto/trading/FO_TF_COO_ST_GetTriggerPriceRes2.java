/*
 * Computed trigger values. This class extends ResponseData itself, yet it sits inside another
 * response's result. Its fields are named triggerProfitPrice and triggerLossPrice, not
 * triggerTakeProfitPrice and triggerStopLossPrice as in the request.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_TF_COO_ST_GetTriggerPriceRes2 extends ResponseData {
    public double stopLossPercent;
    public double takeProfitPercent;
    public double stopLossAbs;
    public double takeProfitAbs;
    public long triggerProfitPrice;
    public long triggerLossPrice;
    public long stopLossOrderPrice;
    public long takeProfitOrderPrice;
}
