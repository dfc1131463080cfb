/*
 * Holds one picked stock's quote, range and signal values and turns them into display text and
 * color resource ids. Numeric getters format through Utils, the date follows the app language, and
 * the signal colors depend on exact text matches.
 */
package com.brinotia.android.mts.dto.marketinsight;

import android.text.TextUtils;

import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import vn.brinotia.bvsc.mts.R;

public class StockPickDetailDTO {
    public String stockName;
    public double stockPrice;
    public double powerValue;
    public double powerPercent;

    public double valueHigh;
    public double valueLow;
    public String companyName;
    public long vol;
    public String time;

    public double value52WeekHigh;
    public double value52WeekLow;
    public double lastPrice;
    public String trend;
    public String macd;
    public String momentum;

    public double volume;
    public int sectorId;
    public String marketName;
    public double lastSalePrice;
    public double priorClose;
    public double ceiling;
    public double floor;

    /**
     * Reads each listed value from item, which must be non-null.
     */
    public StockPickDetailDTO(final StockPickDetailDTO item) {

        stockName = item.stockName;
        stockPrice = item.stockPrice;
        powerValue = item.powerValue;
        powerPercent = item.powerPercent;
        valueHigh = item.valueHigh;
        valueLow = item.valueLow;
        vol = item.vol;
        time = item.time;
        value52WeekHigh = item.value52WeekHigh;
        value52WeekLow = item.value52WeekLow;
        lastPrice = item.lastPrice;
        trend = item.trend;
        macd = item.macd;
        momentum = item.momentum;
        volume = item.volume;

        lastSalePrice = item.lastSalePrice;
        priorClose = item.priorClose;
        ceiling = item.ceiling;
        floor = item.floor;
    }

    public StockPickDetailDTO() {

    }


    public String getStockName() {
        return stockName;
    }

    /**
     * Price-like getters such as this one use the one-decimal price format.
     */
    public String getStockPrice() {
        return Utils.formatStockPrice1Decial(stockPrice);
    }

    /**
     * Derives a trend from last sale, prior close, ceiling and floor through Utils, then maps that
     * trend to a color.
     */
    public int getStockColor() {
        int trend = Utils.getPriceTrend(lastSalePrice, priorClose, ceiling, floor);
        return Utils.getStockColor(trend);
    }

    /**
     * Power value and power percent use the change format, not the price format.
     */
    public String getPowerValue() {
        return Utils.formatStockChange(powerValue);
    }

    public String getPowerPercent() {
        return Utils.formatStockChange(powerPercent);
    }

    public String getValueHigh() {
        return Utils.formatStockPrice1Decial(valueHigh);
    }

    public String getValueLow() {
        return Utils.formatStockPrice1Decial(valueLow);
    }

    /**
     * vol is a long and volume a double, but both use the same volume format.
     */
    public String getVol() {
        return Utils.formatStockVolume(vol);
    }

    /**
     * A null or empty time shows "-"; otherwise the value prints as dd/MM/yyyy in Vietnamese and
     * as MM/dd/yyyy in other languages.
     */
    public String getTime() {
        if (TextUtils.isEmpty(time)) {
            return "-";
        }

        final String formatDate = AppConfig.getInstance().isVieLang() ?
                "dd/MM/yyyy" : "MM/dd/yyyy";

        return MTSHelper.parseLongDate(time, formatDate);
    }

    public String getValue52WeekHigh() {
        return Utils.formatStockPrice1Decial(value52WeekHigh);
    }

    public String getValue52WeekLow() {
        return Utils.formatStockPrice1Decial(value52WeekLow);
    }

    public String getLastPrice() {
        return Utils.formatStockPrice1Decial(lastPrice);
    }

    public String getTrend() {
        return trend;
    }

    /**
     * Returns a color resource id; only the exact upper-case "UP" is positive, so "Up", "DOWN" or
     * null all give the negative color.
     */
    public int getTrendColor() {
        return (("UP".equals(trend)) ? R.color.mi_spd_value_positive_color : R.color.mi_spd_value_negative_color);
    }

    public String getMACD() {
        return macd;
    }

    /**
     * Matching is case-sensitive: only "Active" is positive, and null or any other text gives the
     * negative color.
     */
    public int getMACDColor() {
        return ("Active".equals(macd) ? R.color.mi_spd_value_positive_color : R.color.mi_spd_value_negative_color);
    }

    public String getMomentum() {
        return momentum;
    }

    /**
     * Uses the same exact "Active" test as getMACDColor, applied to momentum.
     */
    public int getMomentumColor() {
        return ("Active".equals(momentum) ? R.color.mi_spd_value_positive_color : R.color.mi_spd_value_negative_color);
    }

    public String getVolume() {
        return Utils.formatStockVolume(volume);
    }
}
