/*
 * Request to compute stop-loss and take-profit triggers for an account and symbol. It takes an
 * average price, percent and absolute thresholds, and trigger and order prices. Prices are longs;
 * thresholds are doubles.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class  FO_TF_COO_ST_GetTriggerPriceRequest  extends RequestParam {

    public  String accountNo;
    public  String symbol;
    public  long avgPrice;
    public  double stopLossPercent;
    public  double takeProfitPercent;
    public  double stopLossAbs;
    public  double takeProfitAbs;
    public  long triggerTakeProfitPrice;
    public  long triggerStopLossPrice;
    public long stopLossOrderPrice;
    public long takeProfitOrderPrice;
}
