/*
 * One realized gain or loss row for an account, symbol and trade date. It holds buy and sell
 * prices and values, the fee, quantity changes, and a gain-loss amount and percent. Quantities mix
 * double and long fields, so arithmetic that combines them widens to double.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_CM_RGRL_GetRealizeGainLossDTO {
    public String accountNo;
    public String tradingType;
    public String symbol;
    public double prevQuantity;
    public long upQuantity;
    public long downQuantity;
    public long upValue;
    public long downValue;
    public double changedValue;
    public double changedQuantity;
    public double averageBuyPrice;
    public String tradeDate;
    public double sellPrice;
    public long sellValue;
    public double buyPrice;
    public double fee;
    public double volume;

    public int iND;
    public double dcrAmt;
    public double dcrQtty;
    public int id;
    public double gainLoss;
    public double percent;
    public int tOTAL_ROW;
    public double ddrOutAmt;
    public double ddrOutQtty;
}
