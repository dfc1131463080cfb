/*
 * Request parameters selecting stock picks by symbol and by category id.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_MI_GetStockPicksRequest extends RequestParam {
    public String stockSymbol;
    public int stockPickCategoryId;
}
