/*
 * Edit-flow stock balance response that returns the full TF_OE_StockBalance, not
 * TF_OE_StockBalance4Edit.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.ResponseData;

public class TF_OE_StockBalanceResponse4Edit extends ResponseData{
	public TF_OE_StockBalance result;
}
