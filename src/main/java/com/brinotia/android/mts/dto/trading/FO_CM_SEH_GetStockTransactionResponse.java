/*
 * One page of stock transaction rows with an int isNext flag, in the same shape as the cash
 * transaction response.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_CM_SEH_GetStockTransactionResponse extends ResponseData {
    public ArrayList<StockTransactionResult> result;             //Giá trị trả về
    public int isNext;
}
