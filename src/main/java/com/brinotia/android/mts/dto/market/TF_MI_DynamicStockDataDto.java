/*
 * Holds one stock's quote (last sale, three bid and offer levels, volumes, foreign buy and sell,
 * ceiling and floor) and merges newer snapshots into a kept instance. The JSON constructor builds
 * a snapshot and stores -1 for most numeric keys the message lacks. The push updaters
 * (updateWhenPushing, updateWhenOddPushing) copy only non-negative values, dividing prices by
 * 1000, and rebuild changeFlags as a bit mask of changed fields, raising bits only for certain
 * MsgType values. update copies a near-full snapshot gated on sequence, updateCurrentDataWith
 * copies a scaled snapshot unconditionally, and updateChangeFlags only compares. Every method
 * writes the public fields in place without synchronisation.
 */
package com.brinotia.android.mts.dto.market;

import android.text.TextUtils;

import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TF_MI_DynamicStockDataDto implements Serializable {

    public String secType = "";
    public String stockSymbol = "";
    /**
     * Set to "" by the two plain constructors and to the message's MsgType, or "FULL_DATA_MODE",
     * by the JSON one; the push updaters call equals on the incoming object's value, so it has to
     * be non-null there.
     */
    public String MsgType;
    /**
     * One-letter exchange code filled by the JSON constructor; it stays "" for an unrecognised
     * Market value, and updateWhenPushing stores last-sale volume only when it is "O".
     */
    public String market = "";
    public double marginRatio = 0;
    public int halt = 0;
    public int isBond = 0;
    public double lastSalePrice = 0;
    public int lastSaleVol =0;
    public double highPrice = 0;
    public double lowPrice = 0;
    public double priorClose = 0;
    public double openPrice = 0;
    public double change = 0;
    public double avgPrice = 0;

    /**
     * Read from OpenedQtty, or -1 when absent; none of the update methods copy it, so it keeps the
     * value set at construction.
     */
    public long openQtty = 0;

    public String canBuy = "";
    public String canSell = "";
    public String canDeposit = "";
    public double marketPrice = 0;
    public double bestBidPrice3 =0;
    public int bestBidVol3 = 0;
    public double bestBidPrice2 = 0;
    public int bestBidVol2 = 0;
    public double bestBidPrice1 = 0;
    public int bestBidVol1 = 0;
    public double bestOfferPrice1 = 0;
    public int bestOfferVol1 = 0;
    public double bestOfferPrice2 = 0;
    public int bestOfferVol2 = 0;
    public double bestOfferPrice3 = 0;
    public int bestOfferVol3 = 0;
    /**
     * Only compared by updateChangeFlags (bit 10) and copied by update; the JSON constructor never
     * fills it, so it stays 0 there.
     */
    public double total = 0 ;
    public double remainRoom = 0;
    /**
     * Ordering key for update, which drops any snapshot whose sequence is lower than this one;
     * left at 0 when the message has no Sequence key, and overwritten without comparison by
     * updateWhenPushing.
     */
    public long sequence ;
    public double changePercent = 0;
    /**
     * Filled from Total_Qtty through getInt; the push updaters flag it with bit 10, the same bit
     * updateChangeFlags uses for total.
     */
    public double totalShares ;
    public double totalValue = 0;
    /**
     * Written only by updateCurrentDataWith; the JSON constructor leaves it at 0.
     */
    public double lastSaleVal;
    public int phase=0;
    public String date = "";
    public double buy = 0;
    public double sell = 0;
    public double startingPrice = 0;
    public long foreignBuy = 0;
    public long foreignSell = 0;
    public String companyNameEN = "";
    public String companyNameVN = "";
    // Bit mask of the fields that changed in the last update
    public long changeFlags = 0;
    public double ceilingPrice = 0;
    public double floorPrice = 0;
    /**
     * update keeps the stored phase when the incoming one is null or empty, while
     * updateCurrentDataWith overwrites it unconditionally.
     */
    public String marketPhase = "";
    public String securityName = "";
    public String securityNameEN = "";
    public String stockType = "";
    public String creditLineRatio = "";
    public String projectOpen = "";
    public String stockStatus = "";
    public String benefitStatus;

    public String tradeDate = "";
    public String tradingDate = "";
    public String tradeTime;
    public double closePrice = 0;
    public double accumulatedVol;

    /**
     * Leaves every numeric field at 0 rather than -1, so a push updater treats all of them as real
     * values and copies them.
     */
    public TF_MI_DynamicStockDataDto() {
        this.MsgType = "";
    }

    /**
     * Starts an empty quote for one symbol, with MsgType set to "" so the equals checks in the
     * push updaters do not meet a null.
     */
    public TF_MI_DynamicStockDataDto(String stockSymbol) {
        this.MsgType = "";
        this.stockSymbol = stockSymbol;
    }

    // Parses a market data message; numeric fields missing from it are set to -1
    public TF_MI_DynamicStockDataDto(JSONObject json) throws JSONException{
        // Without a MsgType key the message is tagged "FULL_DATA_MODE", which matches none of the
        // type checks in the push updaters, so merging it copies values but raises no flag bits.
        if(json.has("MsgType")) {
            this.MsgType = json.getString("MsgType");
        }else{
            this.MsgType = "FULL_DATA_MODE";
        }

        // Exchange names map to one-letter codes; any other value, or a missing key, leaves market
        // at its initial "".
        if(json.has("Market")) {
            String stockExchange = json.getString("Market");
            switch (stockExchange) {
                case "HSX":
                    this.market = "O";
                    break;
                case "HNX":
                    this.market = "N";
                    break;
                case "UPCOM":
                    this.market = "U";
                    break;
            }
        }
        if(json.has("StockSymbol")) {
            // replace drops every occurrence of "HNX.", so "HNX.ABC" becomes "ABC".
            this.stockSymbol = json.getString("StockSymbol").replace("HNX.","");
        }

        if(json.has("Ceiling")) {
            this.ceilingPrice = json.getDouble("Ceiling");
        }
        else{
            this.ceilingPrice = -1;
        }

        if(json.has("Floor")) {
            this.floorPrice = json.getDouble("Floor");
        }
        else{
            this.floorPrice = -1;
        }

        // -1 marks a level absent from the message; the push updaters test value/1000 >= 0, and
        // -1/1000 = -0.001 fails it, so such a level keeps its stored value.
        if(json.has("BIDPrice3")) {
            this.bestBidPrice3 = json.getDouble("BIDPrice3");
        }
        else{
            this.bestBidPrice3 = -1;
        }
        if(json.has("BIDQtty3")) {
            this.bestBidVol3 = json.getInt("BIDQtty3");
        }
        else{
            this.bestBidVol3 = -1;
        }

        if(json.has("BIDPrice2")) {
            this.bestBidPrice2 = json.getDouble("BIDPrice2");
        }
        else{
            this.bestBidPrice2 = -1;
        }

        if(json.has("BIDQtty2")) {
            this.bestBidVol2 = json.getInt("BIDQtty2");
        }
        else{
            this.bestBidVol2 = -1;
        }
        if(json.has("BIDPrice1")) {
            this.bestBidPrice1 = json.getDouble("BIDPrice1");
        }
        else{
            this.bestBidPrice1 = -1;
        }
        if(json.has("BIDQtty1")) {
            this.bestBidVol1 = json.getInt("BIDQtty1");
        }
        else{
            this.bestBidVol1 = -1;
        }
        if(json.has("OFFERPrice1")) {
            this.bestOfferPrice1 = json.getDouble("OFFERPrice1");
        }
        else{
            this.bestOfferPrice1 = -1;
        }
        if(json.has("OFFERQtty1")) {
            this.bestOfferVol1 = json.getInt("OFFERQtty1");
        }
        else{
            this.bestOfferVol1 = -1;
        }
        if(json.has("OFFERPrice2")) {
            this.bestOfferPrice2 = json.getDouble("OFFERPrice2");
        }
        else{
            this.bestOfferPrice2 = -1;
        }
        if(json.has("OFFERPrice3")) {
            this.bestOfferPrice3 = json.getDouble("OFFERPrice3");
        }
        else{
            this.bestOfferPrice3 = -1;
        }
        if(json.has("OFFERQtty2")) {
            this.bestOfferVol2 = json.getInt("OFFERQtty2");
        }
        else{
            this.bestOfferVol2 = -1;
        }
        if(json.has("OFFERQtty3")) {
            this.bestOfferVol3 = json.getInt("OFFERQtty3");
        }
        else{
            this.bestOfferVol3 = -1;
        }
        // A missing Price gives -1, which updateWhenPushing skips, while a Price of 0 passes its
        // >= 0 test and is stored.
        if(json.has("Price")) {
            this.lastSalePrice = json.getDouble("Price");
        }
        else{
            this.lastSalePrice = -1;
        }
        if(json.has("Qtty")) {
            this.lastSaleVol = json.getInt("Qtty");
        }
        else{
            this.lastSaleVol = -1;
        }
        if(json.has("Total_Qtty")) {
            // getInt reads the count, which is then widened into the double field.
            this.totalShares = json.getInt("Total_Qtty");
        }
        else{
            this.totalShares = -1;
        }

        if(json.has("Total_Value")) {
            // Read as a long and widened to double.
            this.totalValue = json.getLong("Total_Value");
        }
        else{
            this.totalValue = -1;
        }
        if(json.has("HighestPrice")) {
            this.highPrice = json.getDouble("HighestPrice");
        }
        else{
            this.highPrice = -1;
        }
        if(json.has("AvgPrice")) {
            this.avgPrice = json.getDouble("AvgPrice");
        }
        else{
            this.avgPrice = -1;
        }
        if(json.has("LowestPrice")) {
            this.lowPrice = json.getDouble("LowestPrice");
        }
        else{
            this.lowPrice = -1;
        }
        if(json.has("F_BuyQtty")) {
            // Read as a double and cast to long, which truncates toward zero, so 1500.9 becomes
            // 1500.
            this.foreignBuy = (long) json.getDouble("F_BuyQtty");
        }
        else{
            this.foreignBuy = -1;
        }
        if(json.has("F_BuyValue")) {
        }
        if(json.has("F_SellQtty")) {
            this.foreignSell = (long) json.getDouble("F_SellQtty");
        }
        else{
            this.foreignSell = -1;
        }
        if(json.has("F_SellValue")) {
        }
        // Without a Sequence key the field keeps 0; under update's check such a snapshot is
        // applied only while the stored sequence is 0 or lower.
        if(json.has("Sequence")) {
            this.sequence = json.getInt("Sequence");
        }

        if(json.has("CurrentRoom")) {
            this.remainRoom = json.getDouble("CurrentRoom");
        }
        else{
            this.remainRoom = -1;
        }
        if(json.has("OpenedPrice")) {
            this.openPrice = json.getDouble("OpenedPrice");
        }
        else{
            this.openPrice = -1;
        }
        if(json.has("OpenedQtty")) {
            this.openQtty = json.getLong("OpenedQtty");
        }
        else{
            this.openQtty = -1;
        }
        if(json.has("ClosedPrice")) {
        }
        if(json.has("ClosedQtty")) {
        }
        if(json.has("PT_Price")) {
        }
        if(json.has("PT_Qtty")) {
        }
        if(json.has("PT_Total_Qtty")) {
        }
        if(json.has("PT_Total_Value")) {
        }
        // Status has no -1 fallback; without it stockStatus keeps "" from its initializer.
        if(json.has("Status")) {
            this.stockStatus = json.getString("Status");
        }
        if(json.has("TradeTime")) {
        }
    }

    /**
     * Marks each field where quoteObj holds a nonzero value that differs from this object's,
     * stores the mask in changeFlags and returns it; no value is copied. Example:
     * this.bestBidPrice1 = 25.0 and quoteObj.bestBidPrice1 = 25.1 set bit 1, giving 2, while a
     * quoteObj value of 0 is never flagged.
     */
    public long updateChangeFlags(TF_MI_DynamicStockDataDto quoteObj) {
        if (quoteObj == null) {
            // A null quote returns 0xFFFFF, bits 0 to 19, which covers every bit any method here
            // sets, and leaves changeFlags as it was.
            return 0xFFFFF;
        }
        changeFlags = 0;
        // A zero in quoteObj counts as no data, but the -1 the JSON constructor stores for an
        // absent key is nonzero and is flagged when it differs.
        if (quoteObj.bestBidPrice1 != 0 && this.bestBidPrice1 != quoteObj.bestBidPrice1) {
            changeFlags |=1 << 1;
        }
        if (quoteObj.bestBidVol1 != 0 && this.bestBidVol1 != quoteObj.bestBidVol1) {
            changeFlags |=1 << 2;
        }
        if (quoteObj.bestBidPrice2 != 0 && this.bestBidPrice2 != quoteObj.bestBidPrice2) {
            changeFlags |=1 << 3;
        }
        if (quoteObj.bestBidVol2 != 0 && this.bestBidVol2 != quoteObj.bestBidVol2) {
            changeFlags |=1 << 4;
        }
        if (quoteObj.bestBidPrice3 != 0 && this.bestBidPrice3 != quoteObj.bestBidPrice3) {
            changeFlags |=1 << 5;
        }
        if (quoteObj.bestBidVol3 != 0 && this.bestBidVol3 != quoteObj.bestBidVol3) {
            changeFlags |=1 << 6;
        }
        if (quoteObj.lastSalePrice != 0 && this.lastSalePrice != quoteObj.lastSalePrice) {
            changeFlags |=1 << 7;
        }
        if (quoteObj.lastSaleVol != 0 && this.lastSaleVol != quoteObj.lastSaleVol) {
            // Volume uses bit 9 and change bit 8, the same bits the push updaters raise for these
            // fields.
            changeFlags |=1 << 9;
        }
        if (quoteObj.change != 0 && this.change != quoteObj.change) {
            changeFlags |=1 << 8;
        }
        if (quoteObj.changePercent != 0 && this.changePercent != quoteObj.changePercent) {
            changeFlags |=1 << 17;
        }

        // Bit 10 here tracks total, whereas the push updaters use bit 10 for totalShares.
        if (quoteObj.total != 0 && this.total != quoteObj.total) {
            changeFlags |=1 << 10;
        }
        if (quoteObj.bestOfferPrice1 != 0 && this.bestOfferPrice1 != quoteObj.bestOfferPrice1) {
            changeFlags |=1 << 11;
        }
        if (quoteObj.bestOfferVol1 != 0 && this.bestOfferVol1 != quoteObj.bestOfferVol1) {
            changeFlags |=1 << 12;
        }
        if (quoteObj.bestOfferPrice2 != 0 && this.bestOfferPrice2 != quoteObj.bestOfferPrice2) {
            changeFlags |=1 << 13;
        }
        if (quoteObj.bestOfferVol2 != 0 && this.bestOfferVol2 != quoteObj.bestOfferVol2) {
            changeFlags |=1 << 14;
        }
        if (quoteObj.bestOfferPrice3 != 0 && this.bestOfferPrice3 != quoteObj.bestOfferPrice3) {
            changeFlags |=1 << 15;
        }
        if (quoteObj.bestOfferVol3 != 0 && this.bestOfferVol3 != quoteObj.bestOfferVol3) {
            changeFlags |=1 << 16;
        }

        return changeFlags;
    }

    /**
     * Copies most fields of stockData when its sequence is at least this one's; equal sequences
     * apply, so with a stored sequence of 41 an incoming 41 is copied and 40 is dropped.
     * stockSymbol, MsgType, openQtty, closePrice, lastSaleVal, tradeTime, tradingDate,
     * accumulatedVol and benefitStatus are not copied, values keep their scale, and stockData is
     * dereferenced at once, so it must not be null.
     */
    public void update(TF_MI_DynamicStockDataDto stockData) {
        if (this.sequence <= stockData.sequence) {
            this.secType = stockData.secType;
            this.market = stockData.market;
            this.marginRatio = stockData.marginRatio;
            this.halt = stockData.halt;
            this.isBond = stockData.isBond;
            this.lastSalePrice = stockData.lastSalePrice;
            this.lastSaleVol = stockData.lastSaleVol;
            this.highPrice = stockData.highPrice;
            this.lowPrice = stockData.lowPrice;
            this.priorClose = stockData.priorClose;
            this.openPrice = stockData.openPrice;
            this.change = stockData.change;
            this.avgPrice = stockData.avgPrice;
            this.canBuy = stockData.canBuy;
            this.canSell = stockData.canSell;
            this.canDeposit = stockData.canDeposit;
            this.marketPrice = stockData.marketPrice;
            this.bestBidPrice3 = stockData.bestBidPrice3;
            this.bestBidVol3 = stockData.bestBidVol3;
            this.bestBidPrice2 = stockData.bestBidPrice2;
            this.bestBidVol2 = stockData.bestBidVol2;
            this.bestBidPrice1 = stockData.bestBidPrice1;
            this.bestBidVol1 = stockData.bestBidVol1;
            this.bestOfferPrice1 = stockData.bestOfferPrice1;
            this.bestOfferVol1 = stockData.bestOfferVol1;
            this.bestOfferPrice2 = stockData.bestOfferPrice2;
            this.bestOfferVol2 = stockData.bestOfferVol2;
            this.bestOfferPrice3 = stockData.bestOfferPrice3;
            this.bestOfferVol3 = stockData.bestOfferVol3;
            this.total = stockData.total;
            this.remainRoom = stockData.remainRoom;
            this.sequence = stockData.sequence;
            this.changePercent = stockData.changePercent;
            this.totalShares = stockData.totalShares;
            this.totalValue = stockData.totalValue;
            this.phase = stockData.phase;
            this.date = stockData.date;
            this.buy = stockData.buy;
            this.sell = stockData.sell;
            this.startingPrice = stockData.startingPrice;
            this.foreignBuy = stockData.foreignBuy;
            this.foreignSell = stockData.foreignSell;
            this.companyNameEN = stockData.companyNameEN;
            this.companyNameVN = stockData.companyNameVN;
            // changeFlags is taken from stockData rather than recomputed, so it holds whatever
            // mask that object last had.
            this.changeFlags = stockData.changeFlags;
            this.ceilingPrice = stockData.ceilingPrice;
            this.floorPrice = stockData.floorPrice;
            if (!TextUtils.isEmpty(stockData.marketPhase)) {
                this.marketPhase = stockData.marketPhase;
            }
            this.securityName = stockData.securityName;
            this.securityNameEN = stockData.securityNameEN;
            this.stockType = stockData.stockType;
            this.creditLineRatio = stockData.creditLineRatio;
            this.stockStatus = stockData.stockStatus;
            this.tradeDate = stockData.tradeDate;
        }
    }

    /**
     * Copies each compared field that differs, unscaled, and flags it only for the matching
     * incoming MsgType: "PO" or "LS" for last-sale fields, "TP" for book levels. There is no >= 0
     * test here, unlike updateWhenPushing, so a -1 from an absent JSON key is stored as is.
     */
    public void updateWhenPushingV2(TF_MI_DynamicStockDataDto dynamicStockData) {
        this.MsgType = dynamicStockData.MsgType;
        // The mask is reset first, so after the call it holds only bits raised by this message.
        changeFlags = 0;
        if(this.lastSalePrice != dynamicStockData.lastSalePrice) {
            this.lastSalePrice = dynamicStockData.lastSalePrice;
            // The value is stored whatever the type; the type only decides whether bit 7 is
            // raised. Example: 25.0 to 25.5 with MsgType "TP" stores 25.5 and leaves bit 7 clear.
            if(dynamicStockData.MsgType.equals("PO") || dynamicStockData.MsgType.equals("LS")) {
                changeFlags |= 1 << 7;
            }
        }
        if(this.change != dynamicStockData.change) {
            this.change = dynamicStockData.change;
            if(dynamicStockData.MsgType.equals("PO") || dynamicStockData.MsgType.equals("LS")) {
                changeFlags |= 1 << 8;
            }
        }
        if(this.changePercent != dynamicStockData.changePercent) {
            this.changePercent = dynamicStockData.changePercent;
            if(dynamicStockData.MsgType.equals("PO") || dynamicStockData.MsgType.equals("LS")) {
                changeFlags |= 1 << 17;
            }
        }
        if(this.lastSaleVol != dynamicStockData.lastSaleVol) {
            this.lastSaleVol = dynamicStockData.lastSaleVol;
            if(dynamicStockData.MsgType.equals("PO") || dynamicStockData.MsgType.equals("LS")) {
                changeFlags |= 1 << 9;
            }
        }
        if(this.totalShares != dynamicStockData.totalShares) {
            this.totalShares = dynamicStockData.totalShares;
            if(dynamicStockData.MsgType.equals("PO") || dynamicStockData.MsgType.equals("LS")) {
                changeFlags |= 1 << 10;
            }
        }
        // Book levels follow the same pattern but flag only for "TP", using bits 1 to 6 for bids
        // and 11 to 16 for offers.
        if(this.bestBidPrice3 != dynamicStockData.bestBidPrice3) {
            this.bestBidPrice3 = dynamicStockData.bestBidPrice3;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 5;
            }
        }
        if(this.bestBidVol3 != dynamicStockData.bestBidVol3) {
            this.bestBidVol3 = dynamicStockData.bestBidVol3;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 6;
            }
        }
        if(this.bestBidPrice2 != dynamicStockData.bestBidPrice2) {
            this.bestBidPrice2 = dynamicStockData.bestBidPrice2;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 3;
            }
        }
        if(this.bestBidVol2 != dynamicStockData.bestBidVol2) {
            this.bestBidVol2 = dynamicStockData.bestBidVol2;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 4;
            }
        }
        if(this.bestBidPrice1 != dynamicStockData.bestBidPrice1) {
            this.bestBidPrice1 = dynamicStockData.bestBidPrice1;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 1;
            }
        }
        if(this.bestBidVol1 != dynamicStockData.bestBidVol1) {
            this.bestBidVol1 = dynamicStockData.bestBidVol1;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 2;
            }
        }
        if(this.bestOfferPrice1 != dynamicStockData.bestOfferPrice1) {
            this.bestOfferPrice1 = dynamicStockData.bestOfferPrice1;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 11;
            }
        }
        if(this.bestOfferVol1 != dynamicStockData.bestOfferVol1) {
            this.bestOfferVol1 = dynamicStockData.bestOfferVol1;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 12;
            }
        }
        if(this.bestOfferPrice2 != dynamicStockData.bestOfferPrice2) {
            this.bestOfferPrice2 = dynamicStockData.bestOfferPrice2;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 13;
            }
        }
        if(this.bestOfferVol2 != dynamicStockData.bestOfferVol2) {
            this.bestOfferVol2 = dynamicStockData.bestOfferVol2;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 14;
            }
        }
        if(this.bestOfferPrice3 != dynamicStockData.bestOfferPrice3) {
            this.bestOfferPrice3 = dynamicStockData.bestOfferPrice3;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 15;
            }
        }
        if(this.bestOfferVol3 != dynamicStockData.bestOfferVol3) {
            this.bestOfferVol3 = dynamicStockData.bestOfferVol3;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 16;
            }
        }
        // These fields are overwritten on every call, even when equal, and never raise a bit.
        this.foreignBuy = dynamicStockData.foreignBuy;
        this.foreignSell = dynamicStockData.foreignSell;
        this.ceilingPrice = dynamicStockData.ceilingPrice;
        this.floorPrice = dynamicStockData.floorPrice;
        this.priorClose = dynamicStockData.priorClose;
        this.highPrice = dynamicStockData.highPrice;
        this.lowPrice = dynamicStockData.lowPrice;
        this.avgPrice = dynamicStockData.avgPrice;
        this.openPrice = dynamicStockData.openPrice;
        this.closePrice = dynamicStockData.closePrice;
        this.totalValue = dynamicStockData.totalValue;
        this.remainRoom = dynamicStockData.remainRoom;
    }

    /**
     * Copies a snapshot with no sequence check and no change to changeFlags, dividing price fields
     * by 1000, so 25500 becomes 25.5, while volumes, totals, changePercent, remainRoom and
     * marketPhase keep their scale.
     */
    public void updateCurrentDataWith(TF_MI_DynamicStockDataDto newDynamicStockData) {
        this.changePercent = newDynamicStockData.changePercent;
        this.lastSaleVol = newDynamicStockData.lastSaleVol;
        this.lastSaleVal = newDynamicStockData.lastSaleVal;
        this.totalShares = newDynamicStockData.totalShares;
        this.totalValue = newDynamicStockData.totalValue;
        this.marketPhase = newDynamicStockData.marketPhase;
        this.lastSalePrice = newDynamicStockData.lastSalePrice/ 1000;
        this.change = newDynamicStockData.change/ 1000;
        this.bestBidPrice1 = newDynamicStockData.bestBidPrice1/1000;
        this.bestBidPrice2 =newDynamicStockData.bestBidPrice2/1000;
        this.bestBidPrice3 = newDynamicStockData.bestBidPrice3/1000;
        this.bestOfferPrice1 = newDynamicStockData.bestOfferPrice1/1000;
        this.bestOfferPrice2 = newDynamicStockData.bestOfferPrice2/1000;
        this.bestOfferPrice3 = newDynamicStockData.bestOfferPrice3/1000;
        // Division by 1 on these int and long fields leaves them unchanged.
        this.bestBidVol1 = newDynamicStockData.bestBidVol1 /1;
        this.bestBidVol2 = newDynamicStockData.bestBidVol2 / 1;
        this.bestBidVol3 = newDynamicStockData.bestBidVol3 / 1;
        this.bestOfferVol1 = newDynamicStockData.bestOfferVol1 / 1;
        this.bestOfferVol2 = newDynamicStockData.bestOfferVol2 / 1;
        this.bestOfferVol3 = newDynamicStockData.bestOfferVol3 / 1;
        this.ceilingPrice = newDynamicStockData.ceilingPrice / 1000;
        this.floorPrice = newDynamicStockData.floorPrice / 1000;
        this.priorClose = newDynamicStockData.priorClose / 1000;
        this.lowPrice = newDynamicStockData.lowPrice / 1000;
        this.highPrice = newDynamicStockData.highPrice / 1000;
        this.openPrice = newDynamicStockData.openPrice / 1000;
        this.foreignBuy = newDynamicStockData.foreignBuy / 1 ;
        this.foreignSell = newDynamicStockData.foreignSell / 1 ;
        this.remainRoom = newDynamicStockData.remainRoom;
    }

    /**
     * Merges a pushed snapshot in place: a field is copied only when its incoming value, scaled by
     * /1000 for prices and by /1 or /1.0 otherwise, is non-negative and differs from the stored
     * one, so -1 placeholders for absent keys are skipped. Bits are raised for "PO" or "LS" on
     * last-sale fields and for "TP" on book levels and foreign totals.
     */
    public void updateWhenPushing(TF_MI_DynamicStockDataDto dynamicStockData) {
        this.MsgType = dynamicStockData.MsgType;
        // sequence is taken from the message without comparison, unlike update, so a later update
        // call compares against this value.
        this.sequence = dynamicStockData.sequence;
        changeFlags = 0;
        // The last price is stored whenever it is non-negative, even if unchanged; 0 passes this
        // test.
        if(dynamicStockData.lastSalePrice / 1000 >= 0 ) {
            this.lastSalePrice = dynamicStockData.lastSalePrice / 1000;

            if(dynamicStockData.MsgType.equals("PO") || dynamicStockData.MsgType.equals("LS")) {
                // The stored priorClose, which this method never sets, is used as is, so it has to
                // be on the same /1000 scale as the price, as updateCurrentDataWith leaves it.
                // Example: 25500 scales to 25.5, and a priorClose of 25.0 gives change 0.5 and
                // changePercent 2.0; a price of 0 gives change 0. Bits 7 and 8 are raised even
                // when the price did not move, and bit 17 is not raised.
                this.change = this.lastSalePrice > 0 ? this.lastSalePrice -this.priorClose: 0;
                this.changePercent = this.change/this.priorClose * 100;
                changeFlags |= 1 << 7;
                changeFlags |= 1 << 8;
            }
        }
        // Volume is stored only on market "O", as 0 for "PO" and as the incoming value otherwise;
        // on any other market the stored volume stays as it was, though bit 9 can still be raised.
        // Example on "O": stored 100 and incoming 300 with "LS" store 300, with "PO" they store 0.
        if((double)dynamicStockData.lastSaleVol / 1 >= 0 && this.lastSaleVol != dynamicStockData.lastSaleVol / 1) {
            if(this.market.equals("O")) {
                if(dynamicStockData.MsgType.equals("PO")) {
                    this.lastSaleVol = 0;
                } else {
                    this.lastSaleVol = dynamicStockData.lastSaleVol / 1;
                }
            }
            if(dynamicStockData.MsgType.equals("PO") || dynamicStockData.MsgType.equals("LS")) {
                changeFlags |= 1 << 9;
            }
        }
        // totalShares is a double, so it is scaled by 1.0 and compared as a double; bit 10 is
        // raised for "PO" or "LS".
        if(dynamicStockData.totalShares / 1.0 >= 0 && this.totalShares != dynamicStockData.totalShares / 1.0) {
            this.totalShares = dynamicStockData.totalShares / 1.0 ;
            if(dynamicStockData.MsgType.equals("PO") || dynamicStockData.MsgType.equals("LS")) {
                changeFlags |= 1 << 10;
            }
        }
        // Book prices are scaled by 1000 before both the >= 0 test and the comparison, so a stored
        // 25.5 equals an incoming 25500 and raises nothing.
        if(dynamicStockData.bestBidPrice3/1000 >=0 && this.bestBidPrice3 != dynamicStockData.bestBidPrice3/1000) {
            this.bestBidPrice3 = dynamicStockData.bestBidPrice3/1000;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 5;
            }
        }
        if(dynamicStockData.bestBidVol3/1 >= 0 && this.bestBidVol3 != dynamicStockData.bestBidVol3/1) {
            this.bestBidVol3 = dynamicStockData.bestBidVol3/1;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 6;
            }
        }
        if(dynamicStockData.bestBidPrice2/1000 >=0 && this.bestBidPrice2 != dynamicStockData.bestBidPrice2/1000) {
            this.bestBidPrice2 =dynamicStockData.bestBidPrice2/1000;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 3;
            }
        }
        if(dynamicStockData.bestBidVol2/1 >= 0 && this.bestBidVol2 != dynamicStockData.bestBidVol2/1) {
            this.bestBidVol2 =dynamicStockData.bestBidVol2/1;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 4;
            }
        }
        if(dynamicStockData.bestBidPrice1/1000 >=0 && this.bestBidPrice1 != dynamicStockData.bestBidPrice1/1000) {
            this.bestBidPrice1 = dynamicStockData.bestBidPrice1/1000;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 1;
            }
        }
        if(dynamicStockData.bestBidVol1/1 >= 0 && this.bestBidVol1 != dynamicStockData.bestBidVol1/1) {
            this.bestBidVol1 = dynamicStockData.bestBidVol1/1;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 2;
            }
        }
        if(dynamicStockData.bestOfferPrice1/1000 >=0 && this.bestOfferPrice1 != dynamicStockData.bestOfferPrice1/1000) {
            this.bestOfferPrice1 = dynamicStockData.bestOfferPrice1/1000;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 11;
            }
        }
        if(dynamicStockData.bestOfferVol1/1 >= 0 && this.bestOfferVol1 != dynamicStockData.bestOfferVol1/1) {
            this.bestOfferVol1 = dynamicStockData.bestOfferVol1/1;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 12;
            }
        }
        if(dynamicStockData.bestOfferPrice2/1000 >=0 && this.bestOfferPrice2 != dynamicStockData.bestOfferPrice2/1000) {
            this.bestOfferPrice2 = dynamicStockData.bestOfferPrice2/1000;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 13;
            }
        }
        if(dynamicStockData.bestOfferVol2/1 >= 0 && this.bestOfferVol2 != dynamicStockData.bestOfferVol2/1) {
            this.bestOfferVol2 = dynamicStockData.bestOfferVol2/1;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 14;
            }
        }
        if(dynamicStockData.bestOfferPrice3/1000 >= 0 && this.bestOfferPrice3 != dynamicStockData.bestOfferPrice3/1000) {
            this.bestOfferPrice3 = dynamicStockData.bestOfferPrice3/1000;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 15;
            }
        }
        if(dynamicStockData.bestOfferVol3/1 >= 0 && this.bestOfferVol3 != dynamicStockData.bestOfferVol3/1) {
            this.bestOfferVol3 = dynamicStockData.bestOfferVol3/1;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 16;
            }
        }
        // Foreign buy and sell use bits 18 and 19, raised only for "TP" and only by this method.
        if(dynamicStockData.foreignBuy/1 >= 0 
            && this.foreignBuy != dynamicStockData.foreignBuy/1) {
            this.foreignBuy = dynamicStockData.foreignBuy/1;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 18;
            }
        }
        if(dynamicStockData.foreignSell/1 >= 0 
            && this.foreignSell != dynamicStockData.foreignSell /1) {
            this.foreignSell = dynamicStockData.foreignSell /1;
            if(dynamicStockData.MsgType.equals("TP")) {
                changeFlags |= 1 << 19;
            }
        }

    }

    /**
     * Overwrites all three bid and offer levels from stockInfo as given, with no /1000 scaling, no
     * >= 0 test and no change to changeFlags.
     */
    public void updateBestBidWith(TF_OE_StockInfo stockInfo){
        this.bestBidPrice1 = stockInfo.bestBidPrice1;
        this.bestBidPrice2 = stockInfo.bestBidPrice2;
        this.bestBidPrice3 = stockInfo.bestBidPrice3;
        this.bestOfferPrice1 = stockInfo.bestOfferPrice1;
        this.bestOfferPrice2 = stockInfo.bestOfferPrice2;
        this.bestOfferPrice3 = stockInfo.bestOfferPrice3;
        this.bestBidVol1 = stockInfo.bestBidVol1;
        this.bestBidVol2 = stockInfo.bestBidVol2;
        this.bestBidVol3 = stockInfo.bestBidVol3;
        this.bestOfferVol1 = stockInfo.bestOfferVol1;
        this.bestOfferVol2 = stockInfo.bestOfferVol2;
        this.bestOfferVol3 = stockInfo.bestOfferVol3;
    }

    /**
     * Applies the same merge as updateWhenPushing with "TO" as the only type that raises bits; it
     * leaves sequence, foreignBuy and foreignSell untouched and stores last-sale volume for every
     * market.
     */
    public void updateWhenOddPushing(TF_MI_DynamicStockDataDto dynamicStockData) {
        this.MsgType = dynamicStockData.MsgType;
        changeFlags = 0;
        if(dynamicStockData.lastSalePrice / 1000 >= 0 ) {
            this.lastSalePrice = dynamicStockData.lastSalePrice / 1000;

            // For "TO" the change is recomputed from the stored priorClose, and bits 7, 8 and 17
            // are raised even if the price is unchanged.
            if(dynamicStockData.MsgType.equals("TO")) {
                this.change = this.lastSalePrice > 0 ? this.lastSalePrice -this.priorClose: 0;
                // Change percent is calculated only for a nonzero change. A zero change sets it
                // to 0. For example, a price of 9.8 against a prior close of 10.0 gives a change
                // of -0.2 and a change percent of -2.0.
                if(change != 0) {
                    this.changePercent = this.change/this.priorClose * 100;
                } else {
                    this.changePercent = 0;
                }

                this.changeFlags |= 1 << 7;
                this.changeFlags |= 1 << 8;
                this.changeFlags |= 1 << 17;
            }
        }
        // Unlike updateWhenPushing, the incoming volume is stored whenever it is non-negative and
        // differs, whatever the market or type.
        if(dynamicStockData.lastSaleVol/1 >= 0 && this.lastSaleVol != dynamicStockData.lastSaleVol / 1) {
            this.lastSaleVol = dynamicStockData.lastSaleVol / 1;

            if(dynamicStockData.MsgType.equals("TO")) {
                changeFlags |= 1 << 9;
            }
        }
        if(dynamicStockData.totalShares/1.0 >= 0 && this.totalShares != dynamicStockData.totalShares/1.0) {
            this.totalShares = dynamicStockData.totalShares / 1.0;

            if(dynamicStockData.MsgType.equals("TO")) {
                changeFlags |= 1 << 10;
            }
        }
        // Book levels raise bits 1 to 6 for bids and 11 to 16 for offers, only for "TO".
        if(dynamicStockData.bestBidPrice3/1000 >=0 && this.bestBidPrice3 != dynamicStockData.bestBidPrice3/1000) {
            this.bestBidPrice3 = dynamicStockData.bestBidPrice3/1000;
            if(dynamicStockData.MsgType.equals("TO")) {
                changeFlags |= 1 << 5;
            }
        }
        if(dynamicStockData.bestBidVol3/1 >= 0 && this.bestBidVol3 != dynamicStockData.bestBidVol3/1) {
            this.bestBidVol3 = dynamicStockData.bestBidVol3/1;
            if(dynamicStockData.MsgType.equals("TO")) {
                changeFlags |= 1 << 6;
            }
        }
        if(dynamicStockData.bestBidPrice2/1000 >=0&& this.bestBidPrice2 != dynamicStockData.bestBidPrice2/1000) {
            this.bestBidPrice2 =dynamicStockData.bestBidPrice2/1000;
            if(dynamicStockData.MsgType.equals("TO")) {
                changeFlags |= 1 << 3;
            }
        }
        if(dynamicStockData.bestBidVol2/1 >= 0 && this.bestBidVol2 != dynamicStockData.bestBidVol2/1) {
            this.bestBidVol2 =dynamicStockData.bestBidVol2/1;
            if(dynamicStockData.MsgType.equals("TO")) {
                changeFlags |= 1 << 4;
            }
        }
        if(dynamicStockData.bestBidPrice1/1000 >=0 && this.bestBidPrice1 != dynamicStockData.bestBidPrice1/1000) {
            this.bestBidPrice1 = dynamicStockData.bestBidPrice1/1000;
            if(dynamicStockData.MsgType.equals("TO")) {
                changeFlags |= 1 << 1;
            }
        }
        if(dynamicStockData.bestBidVol1/1 >= 0 && this.bestBidVol1 != dynamicStockData.bestBidVol1/1) {
            this.bestBidVol1 = dynamicStockData.bestBidVol1/1;
            if(dynamicStockData.MsgType.equals("TO")) {
                changeFlags |= 1 << 2;
            }
        }
        if(dynamicStockData.bestOfferPrice1/1000 >=0 && this.bestOfferPrice1 != dynamicStockData.bestOfferPrice1/1000) {
            this.bestOfferPrice1 = dynamicStockData.bestOfferPrice1/1000;
            if(dynamicStockData.MsgType.equals("TO")) {
                changeFlags |= 1 << 11;
            }
        }
        if(dynamicStockData.bestOfferVol1/1 >= 0 && this.bestOfferVol1 != dynamicStockData.bestOfferVol1/1) {
            this.bestOfferVol1 = dynamicStockData.bestOfferVol1/1;
            if(dynamicStockData.MsgType.equals("TO")) {
                changeFlags |= 1 << 12;
            }
        }
        if(dynamicStockData.bestOfferPrice2/1000 >=0 && this.bestOfferPrice2 != dynamicStockData.bestOfferPrice2/1000) {
            this.bestOfferPrice2 = dynamicStockData.bestOfferPrice2/1000;
            if(dynamicStockData.MsgType.equals("TO")) {
                changeFlags |= 1 << 13;
            }
        }
        if(dynamicStockData.bestOfferVol2/1 >= 0 && this.bestOfferVol2 != dynamicStockData.bestOfferVol2/1) {
            this.bestOfferVol2 = dynamicStockData.bestOfferVol2/1;
            if(dynamicStockData.MsgType.equals("TO")) {
                changeFlags |= 1 << 14;
            }
        }
        if(dynamicStockData.bestOfferPrice3/1000 >= 0 && this.bestOfferPrice3 != dynamicStockData.bestOfferPrice3/1000) {
            this.bestOfferPrice3 = dynamicStockData.bestOfferPrice3/1000;
            if(dynamicStockData.MsgType.equals("TO")) {
                changeFlags |= 1 << 15;
            }
        }
        if(dynamicStockData.bestOfferVol3/1 >= 0 && this.bestOfferVol3 != dynamicStockData.bestOfferVol3/1) {
            this.bestOfferVol3 = dynamicStockData.bestOfferVol3/1;
            if(dynamicStockData.MsgType.equals("TO")) {
                changeFlags |= 1 << 16;
            }
        }
    }

}
