/*
 * One order row in an order list. It covers identity, side and market, prices and volumes,
 * stop-loss and take-profit thresholds in absolute and percent form, trigger and order prices,
 * trailing amounts, cancel and match volumes, statuses and date-time Strings. It is Serializable,
 * and every field is a primitive or a String, so Java serialization can write it whole.
 */
package com.brinotia.android.mts.dto.trading;

import java.io.Serializable;

public class FO_TF_COO_Get_OrderInfoDTOs implements Serializable {
    /**
     * The id is an int here but a long in the detail row, so a detail id above about 2.1 billion
     * does not fit this type.
     */
    public int id;
    public String accountNo;

    public int isNew;
    public String orderSource;
    public String customerId;
    public String stockName;
    public String orderType;

    public String side;
    public String market;
    public String marketstatus;
    public int matchingType;

    public int value;
    public double placePrice; // dự tính tổng giá trị khớp
    public double takeProfiTabs; // ngưỡng chốt lời lệnh SL và TP
    public double stopLossAbs; // ngưỡng cắt lỗ lệnh SL và TP
    public double stopLossPer;
    public double takeProfitPer;
    public long takeProfitOrderPrice;
    public long stopLossOrderPrice;

    /**
     * price and the trigger and order prices are longs, while the thresholds are doubles and
     * matchedPrice is a float. Adding a long to a float yields a float, with only about seven
     * significant digits.
     */
    public long price;
    public long volume;
    public long stopLossTriggerPrice; //ngưỡng bán cắt lỗ lệnh SL và TP
    public long takeProfitTriggerPrice;

    public int cancelVolume;
    public int cancelledVolume;
    public int matchedVolume;
    public int matchedVolumePreCalc;
    public int cOOOrderStatus;
    public int cOOType;

    public String orderDate;
    public String orderTime;
    public String sentDate;
    public String sentTime;
    public String cancelledDate;
    public String cancelledTime;
    public String orderSentDateTime;
    public String cancelledDateTime;
    public String matchedTime;


    public int canCancel;
    public int cancelStatus;
    public String orderStatus;
    public String orderDateTime;
    public String effectiveDate;
    public String beginEffectiveDate;
    public String endEffectiveDate;

    public float minbuyPrice;
    public float maxsellPrice;
    public float triggerPrice;
    public float trailingAmtAbs;
    public float trailingAmtPer;
    public int trailingAmtType;

    /**
     * ordRejReason is an int here but a String in the new-order records, so the two cannot be
     * copied across directly.
     */
    public int ordRejReason;
    public float matchedPrice;
    public String conPrice;

    public long refPrice;

}
