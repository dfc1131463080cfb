/*
 * Request for a market's transactions from a given time at an interval.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.RequestParam;

public class TF_MI_GetMarketTransactionsRequest extends RequestParam {

	public String market;
	public long time;
	public int interval;

}
