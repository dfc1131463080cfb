/*
 * Order record returned after placing a date-ranged order. It holds identity, symbol, prices,
 * volume, side, status, rejection reason and timing. price is a double and volume and orderId are
 * ints. retCode and matchingType are Strings, unlike the int matchType in the request.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_COO_GTD_NewOrder {
    public String messageType;
    public String orderPin;
    public String accountNo;
    public String customerId;
    public String stockSymbol;
    public String orderType;
    public String beginEffectiveDate;
    public String endEffectiveDate;
    public String conPrice;
    public int orderId;
    public String retCode;
    public String market;
    public String traderId ;
    public double price;
    public int volume;
    public String side;
    public String matchingType;
    public String orderStatus;
    public String ordRejReason;
    public String warningType;
    public String cancelStatus;
    public String marketStatus;
    public String orderSource;
    public String orderFlag;
    public String orderTime;
}
