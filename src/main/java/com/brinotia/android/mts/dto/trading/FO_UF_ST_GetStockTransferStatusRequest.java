/*
 * Status query filtered by account, symbol, contractNo, int status and int secType, and paged by
 * int fields.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_ST_GetStockTransferStatusRequest extends RequestParam {
	public String accountNo;
	public String symbol;
	public int status;
	public String contractNo;
	public int secType;
	public int pageSize;
	public int pageIndex;
}
