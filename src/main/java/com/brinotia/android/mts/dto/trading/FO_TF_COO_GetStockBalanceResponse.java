/*
 * Response whose result is a single stock balance object from the stock DTO package.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;
import com.brinotia.android.mts.dto.stock.TF_OE_StockBalance;

public class FO_TF_COO_GetStockBalanceResponse  extends ResponseData {
	public TF_OE_StockBalance result;
}
