/*
 * Change-order request: account and PIN, order id, and new account, symbol, price, side and
 * volume, all as strings, plus metaData.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_OE_ChangeOrderRequest extends RequestParam {
	
	public String accountNo;
	public String orderPin;

	public String id;
	public String newAccount;
	public String newSymbol;
	public String newPrice;
	public String newSide;
	public String newVolume;
	
	public String metaData;
	
}
