/*
 * Order result holding long orderId and refOrderId plus a transaction id.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_OE_NewOrderDto {

    public long orderId;
    public long refOrderId;
    public String transactionId;
}
