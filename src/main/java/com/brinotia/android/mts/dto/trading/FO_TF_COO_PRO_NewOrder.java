/*
 * Order record returned after placing an order with a single effective date. Unlike the
 * date-ranged record, price and orderStatus are ints. It also has no orderId, marketStatus or
 * orderFlag field.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_COO_PRO_NewOrder {

    public String messageType;
    public String orderPin;
    public String accountNo;
    public String customerId;
    public String stockSymbol;
    public String orderType;

    public String beginEffectiveDate;
    public String endEffectiveDate;
    public String conPrice;

    public String retCode;
    public String market;

    public int price;
    public int volume;
    public String side;
    public String matchingType;
    public int orderStatus;
    public String ordRejReason;

    public String warningType;
    public String cancelStatus;
    public String traderId;
    public String orderTime;
    public String orderSource;

}
