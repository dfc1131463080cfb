/*
 * One intraday trade point for a stock, made Serializable so SerializationUtils can deep-copy it.
 * cloneAndUpdateData builds a new point from this one and a live stock update, leaving this object
 * untouched.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto;

import java.io.Serializable;

import org.apache.commons.lang3.SerializationUtils;

public class FO_TF_SQ_StockIntradayDTO implements Serializable {
    public String stockSymbol;
    public long time;
    public double price;
    public long vol;
    public long val;
    public long accumulatedVol;
    public long accumulatedVal;
    public double change = 0;
    public int tranType;
    public String marketName;
    public String tradeDate;
    public String tradeTime;
    public double lowest;
    public double highest;
    public double closePrice;

    /**
     * Fields not set below, such as val, accumulatedVal, tranType, tradeTime and closePrice, keep
     * the values copied from this object.
     */
    public FO_TF_SQ_StockIntradayDTO cloneAndUpdateData(TF_MI_DynamicStockDataDto stockData) {
        FO_TF_SQ_StockIntradayDTO res = SerializationUtils.clone(this);
        res.stockSymbol = stockData.stockSymbol;
        // Long.parseLong throws NumberFormatException when tradeTime is null or not a plain
        // integer string.
        res.time = Long.parseLong(stockData.tradeTime);
        // The value is cast to float before scaling, so 23.45 becomes about 23450 after float
        // rounding.
        res.price = (float) stockData.lastSalePrice * 1000f;
        res.change = stockData.change * 1000f;
        res.vol = stockData.lastSaleVol;
        res.accumulatedVol = (long) stockData.totalShares;
        // Low and high are scaled by 1000, like price and change.
        res.lowest = (float) stockData.lowPrice * 1000f;
        res.highest = (float) stockData.highPrice * 1000f;
        return res;
    }
}
