/*
 * History query holding an account, a date range as Strings, int status and secType filters, and
 * int paging fields that default to 0.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_ST_GetStockTransferHistoryRequest extends RequestParam {
	public String accountNo;
	public String beginDate;
	public String endDate;
	public int status;
	public String contractNo;
	public String symbol;
	public int secType;
	public int pageSize;
	public int pageIndex;
}
