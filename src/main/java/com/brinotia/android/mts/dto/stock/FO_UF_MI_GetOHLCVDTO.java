/*
 * One OHLCV bar for a symbol: time as a string, with prices, adjusted close, volume and open
 * interest as doubles.
 */
package com.brinotia.android.mts.dto.stock;

public class FO_UF_MI_GetOHLCVDTO {
    public String symbol;
    public String tradeDateTime;

    public double open;
    public double high;
    public double low;
    public double close;
    public double closeAdjusted;
    public double volume;
    public double openInterest;

    public String stockName;
}
