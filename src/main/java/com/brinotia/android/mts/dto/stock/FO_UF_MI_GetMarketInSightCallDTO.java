/*
 * Market insight call for one stock: headline, content, target price, validity dates and an int
 * signal. Helper methods turn raw values into display forms, returning Android resource ids rather
 * than text or colour values. Callers must resolve those ids through resources.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.utils.Utils;

import vn.brinotia.bvsc.mts.R;

public class FO_UF_MI_GetMarketInSightCallDTO {
    public int id;

    public String stockSymbol;

    public String stockName;

    public String stockType;

    public String headLine;

    public String content;

    public String remark;

    public String attachedFile;

    public String link;

    public String approvalBy;

    public String approvalDate;

    public String fromDate;

    public String toDate;

    public double targetPrice;

    public int signal;

    public int status;

    public int ind;

    public String createBy;

    public String modifiedBy;

    public String createDate;

    public String modifiedDate;

    public int totalRow;

    /**
     * Formatting is left wholly to Utils.formatStockPrice.
     */
    public String getTargetPrice() {
        return Utils.formatStockPrice(targetPrice);
    }

    /**
     * Signal 1 maps to buy, 2 to sell, 3 to hold and 4 to not rated. Any other value, including 0,
     * gives not available.
     */
    public int getSuggestion() {
        if (signal == 1)
            return R.string.mts_buy;
        if (signal == 2)
            return R.string.mts_sell;
        if (signal == 3)
            return R.string.mts_hold;
        if (signal == 4)
            return R.string.mts_not_rated;

        return R.string.mts_not_available;
    }

    /**
     * Uses the same signal codes as getSuggestion; unknown values fall back to black.
     */
    public int getSuggestionColor() {
        if (signal == 1)
            return R.color.mi_spd_value_positive_color;
        if (signal == 2)
            return R.color.mi_spd_value_negative_color;
        if (signal == 3)
            return R.color.mi_spd_suggestion_hold_color;
        if (signal == 4)
            return R.color.mi_spd_suggestion_nr_color;

        return R.color.black;
    }
}
