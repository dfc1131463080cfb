/*
 * Per-order cancel outcome with an int id, an int result code and a remark.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_COO_CancelOrderListDTO {
    public int id;
    public int retCode;
    public String remark;// ghi chu

}
