/*
 * Response wrapper whose result field carries a list of stock-pick category records.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_MI_GetStockPicksCategoryRespone extends ResponseData {
    public ArrayList<FO_UF_MI_GetStockPicksCategoryDTO> result;
}
