/*
 * Per-order cancel outcome. coreErrorMsg starts non-null, unlike message.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_COO_NO_CancelOrderListDTO {
    public int id;
    public String retCode;
    public String message;
    public String coreErrorMsg = "";
}
