/*
 * Carries the market, date range and interval for a market transaction history request.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_MI_GetMarketTransactionsHistoryRequest extends RequestParam {

	public String fromDate;
	public String toDate;
	public String market;
	public int interval;
}
