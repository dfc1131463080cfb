/*
 * Per-order outcome of a bulk cancel: a long order id and an int result code.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_OE_Cancel_OrderListDTO {
    public long id;
    public int retCode;            // Code lỗi
}
