/*
 * Response wrapper with the stock rows and an isNext flag at response level for paging.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_CM_PM_GetMarginStockListRespone extends ResponseData {

    public int isNext;

    public ArrayList<FO_CM_PM_GetMarginStockListDTO> result;

}
