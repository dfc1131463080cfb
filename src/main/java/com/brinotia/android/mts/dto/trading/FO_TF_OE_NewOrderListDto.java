/*
 * Per-order result in a list response: int retCode, messages, transaction id and string
 * refOrderId.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_OE_NewOrderListDto {

    public int retCode;
    public String coreErrorMsg = "";// thông báo từ core
    public String message;
    public String transactionId;
    public String refOrderId;
}
