/*
 * Serializable snapshot of one stock's quote: ceiling and floor, three levels of bids and offers,
 * last sale, daily prices, foreign room and flows, plus credit and balance figures used around
 * order entry.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.utils.Utils;

import java.io.Serializable;

public class TF_OE_StockInfo implements Serializable {

    /**
     * The fixed serialVersionUID keeps serialized instances readable across builds. Changing it,
     * or changing fields incompatibly, breaks deserializing of stored objects.
     */
    private static final long serialVersionUID = -2628398840854043909L;
    /**
     * Every field starts as an empty string or zero, so fields that are never set read as empty
     * rather than null.
     */
    public String stockSymbol = "";
    /**
     * Returns stockName with HTML decoded by Utils, while the public field itself keeps the raw
     * text.
     */
    public String getStockName() {
        return Utils.decodeHTML(stockName);
    }
    public String stockName = "";
    public String market = "";
    public double ceilingPrice = 0.0;
    public double floorPrice = 0.0;
    /**
     * Book levels are declared from bid 3 down to bid 1, then the last sale, then offer 1 up to
     * offer 3.
     */
    public double bestBidPrice3 = 0.0;
    public int bestBidVol3 = 0;
    public double bestBidPrice2 = 0.0;
    public int bestBidVol2 = 0;
    public double bestBidPrice1 = 0.0;
    public int bestBidVol1 = 0;
    public double lastSalePrice = 0.0;
    public int lastSaleVol = 0;
    public double change = 0.0;
    public double bestOfferPrice1 = 0.0;
    public int bestOfferVol1 = 0;
    public double bestOfferPrice2 = 0.0;
    public int bestOfferVol2 = 0;
    public double bestOfferPrice3 = 0.0;
    public int bestOfferVol3 = 0;
    public double avgPrice = 0.0;
    public double highPrice = 0.0;
    public double lowPrice = 0.0;
    public double priceCanBuy = 0.0;
    public double buyCredit = 0.0;
    public double creditLimit = 0.0;
    public int volCanSell = 0;
    public double remainRoom = 0.0;
    public double cashBalance = 0.0;
    public double stockBalance = 0.0;
    public double openPrice = 0.0;
    public double priorClose = 0.0;
    public double total = 0.0;
    public double totalshares = 0.0;
    public double foreignRoom = 0.0;
    public double changePercent = 0.0;
    public String marketPhase = "";
    public int haltFlag = 0;
    public int isBond = 0;
    public int eXT = 0;
    public double realLastSalePrice = 0;
    public long foreignBuy = 0L;
    public long foreignSell = 0L;
    public String secType="";
    public String stockType="";


}
