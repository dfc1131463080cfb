/*
 * Request to amend a stop-loss and take-profit order by account, PIN and id. It carries the new
 * symbol, volume and dates as Strings. The new average price, the percent and absolute thresholds,
 * and the order prices are doubles. The trigger prices are doubles with int type codes.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_COO_ST_ChangeOrderRequest extends RequestParam{
    public String accountNo;
    public String orderPin;
    public String id;

    public String newSecSymbol;
    /**
     * This field is the lowercase newside, unlike newSide in the other change requests, so the two
     * names are not interchangeable.
     */
    public String newside;
    public String newVolume;
    public double newAvgPrice;
    public String newBeginEffectiveDate;
    public String newEndEffectiveDate;

    public double newStopLossPercent;
    public double newTakeProfitPercent;
    public double newTakeProfitAbs;
    public double newStopLossAbs;
    public double newTriggerTakeProfitPrice;
    public int newTakeProfitTriggerPriceType;
    public double newTriggerStopLossPrice;
    public int newStopLossTriggerPriceType;
    public int newMatchingType;
    public double newstopLossOrderPrice;
    public double newtakeProfitOrderPrice;
    public String metaData;
}
