/*
 * Request fields for stock picks categories by language and category id.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_MI_GetStockPicksCategoryRequest extends RequestParam {
    public int langId;
    public int stockPickCategoryId;
}
