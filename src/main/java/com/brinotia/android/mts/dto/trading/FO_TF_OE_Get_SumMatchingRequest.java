/*
 * Paged query for matching summaries, filtered by account and symbol.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_OE_Get_SumMatchingRequest extends RequestParam {
	
	public String accountNo;
	public String symbol;
	public int pageIndex;
	public int pageSize;
}
