/*
 * One detail row for a single order, returned in a list by the detail response. It has the same
 * field groups as the order list row, plus sourceID, changeStatus, cancelRejectReason and orderNo.
 * Here id is a long, and price, the trigger prices and refPrice are doubles instead of longs.
 * Unlike the list row, it is not Serializable.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_COO_Get_OrderInfoDetail {
    /**
     * Widening the list row's int id to this long is lossless, but narrowing back to int can
     * overflow.
     */
    public long id;
    public String accountNo;

    public int isNew;
    public int sourceID;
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
    public double takeProfitTriggerPrice;
    public double stopLossTriggerPrice;

    public double price;
    public long volume;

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

    public int changeStatus;
    public String cancelRejectReason;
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

    public int ordRejReason;
    public float matchedPrice;
    public String conPrice;

    /**
     * This is a double here and a long in the list row, so copying back needs an explicit cast
     * that drops the fraction; for example, 25650.7 becomes 25650.
     */
    public double refPrice;
    public String orderNo;
}
