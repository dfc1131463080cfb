/*
 * Balance request with account, symbol, quotePrice and channelId strings, and no id field.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.RequestParam;

public class TF_OE_BalanceRequest_V2 extends RequestParam	{

	
	public String accountNo;
	
	public String symbol;
	
	public String quotePrice;
	
	public String channelId;
}
