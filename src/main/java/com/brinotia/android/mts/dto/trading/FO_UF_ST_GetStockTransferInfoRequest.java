/*
 * Transfer info query by account and symbol, with int paging fields.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_ST_GetStockTransferInfoRequest extends RequestParam {
	public String accountNo;
	public String symbol;
	public int pageIndex;
	public int pageSize;
}
