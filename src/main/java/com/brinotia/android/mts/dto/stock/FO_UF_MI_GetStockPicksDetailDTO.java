/*
 * One stock-pick entry, identified only by its symbol string.
 */
package com.brinotia.android.mts.dto.stock;

public class FO_UF_MI_GetStockPicksDetailDTO {
    public String symbol;
}
