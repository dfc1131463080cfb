/*
 * Edit-flow balance request carrying id, account, symbol and price as strings.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.RequestParam;

public class TF_OE_BalanceRequest4Edit  extends RequestParam{
	
	public String id;
	
	public String accountNo;
	
	public String symbol;
	
	public String price;
}
