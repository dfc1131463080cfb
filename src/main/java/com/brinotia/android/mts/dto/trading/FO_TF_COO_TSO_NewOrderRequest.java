/*
 * New-order request: account and PIN, market, symbol, side, volume as a string, int matching and
 * trailing types, min-buy and max-sell prices, effective dates and trailing percent or absolute
 * amount.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_COO_TSO_NewOrderRequest extends RequestParam {

	// account details
	public String accountNo;
	public String orderPin;
	
	// order details
	public String market;
	public String secSymbol;
	public String side;
	public String volume;
	
	public int matchingType;
	public double minBuyPrice;
	public double maxSellPrice;
	public String beginEffectiveDate;
	public String endEffectiveDate;
	public int trailingAmtType;
	public double trailingAmtPer;
	public double trailingAmtAbs;
	
	// order control
	public String metaData;
	
}
