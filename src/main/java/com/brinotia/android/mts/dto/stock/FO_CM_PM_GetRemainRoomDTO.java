/*
 * Remaining room amount, as a long, for one symbol.
 */
package com.brinotia.android.mts.dto.stock;

public class FO_CM_PM_GetRemainRoomDTO {
    public long remain;
    public String symbol;
}
