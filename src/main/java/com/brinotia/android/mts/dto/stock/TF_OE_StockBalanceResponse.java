/*
 * Stock balance response whose result is a single TF_OE_StockBalance record.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.ResponseData;

public class TF_OE_StockBalanceResponse extends ResponseData {
	public TF_OE_StockBalance result;
}
