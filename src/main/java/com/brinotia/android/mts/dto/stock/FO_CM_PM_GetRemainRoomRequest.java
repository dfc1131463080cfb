/*
 * Request fields asking for the remaining room of a symbol within a basket.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.RequestParam;

public class FO_CM_PM_GetRemainRoomRequest extends RequestParam {
    public String basketId;
    public String symbol;
}
