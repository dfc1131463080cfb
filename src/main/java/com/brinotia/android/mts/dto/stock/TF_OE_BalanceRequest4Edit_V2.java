/*
 * Edit-flow balance request that sends the price under quotePrice instead of price.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.RequestParam;

public class TF_OE_BalanceRequest4Edit_V2    extends RequestParam{

	public String id;

	public String accountNo;

	public String symbol;

	public String quotePrice;
}
