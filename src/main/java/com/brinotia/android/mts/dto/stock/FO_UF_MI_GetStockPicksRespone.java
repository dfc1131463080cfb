/*
 * Response whose result lists stock-pick categories, each with its own symbol items.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_MI_GetStockPicksRespone extends ResponseData {

    public ArrayList<FO_UF_MI_GetStockPicksDTO> result;
}
