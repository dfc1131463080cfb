/*
 * Saving-book query by account and fromDate to toDate range, paged by pageIndex and pageSize.
 */
package com.brinotia.android.mts.dto.trading.sav;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_OTH_SAV_GetSavingBooksRequest extends RequestParam {
	public String accountNo;
	public String fromDate;
	public String toDate;
	public int pageIndex;
	public int pageSize;
}
