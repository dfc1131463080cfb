/*
 * Plain holder for a comparable stock's symbol, price, change and percent change.
 */
package com.brinotia.android.mts.dto.marketinsight;

public class MarketInsightComparableDTO {
    public String symbol;
    public double price;
    public double change;
    public double changePercent;
}
