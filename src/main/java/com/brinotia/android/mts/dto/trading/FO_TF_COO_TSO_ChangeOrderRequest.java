/*
 * Change-order request for the order named by id: account, PIN and market, plus new symbol, side,
 * volume, max-sell and min-buy prices, effective dates, trailing amount type, percent and absolute
 * value, and warning type.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_COO_TSO_ChangeOrderRequest extends RequestParam {

	public String accountNo;
	public String orderPin;
	
	public String market;
	public String id;
	public String newSecSymbol;
	
	public String newSide;
	public String newVolume;
	
	public double newmaxSellPrice;
	public double newminBuyPrice;
	
	public String newbeginEffectiveDate;
	public String newendEffectiveDate;
	
	public int newtrailingAmtType;
	public double newtrailingAmtPercent;
	public double newtrailingAmtAbs;
	
    	public int newwarningType;
	
	// meta data
	public String metaData;
}
