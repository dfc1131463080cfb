/*
 * Request data for a new order: account and PIN, symbol, side and string volume, effective dates,
 * trigger prices, and stop-loss and take-profit settings as percent, absolute value, order price
 * and trigger type.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_COO_ST_NewOrderRequest extends RequestParam {
	
	// account details
	public String accountNo;
	public String orderPin;
	
	// order details
	public String market;
	public String secSymbol;
	public String side;
	public String volume;
	/**
	 * Whole-number long, unlike the double prices below.
	 */
	public long avgPrice;
	
	public String beginEffectiveDate;
	public String endEffectiveDate;
	public int matchingType;
	
	public double triggerStopLossPrice;
	public double triggerTakeProfitPrice;
	
	public double stopLossPercent;
	public double stopLossAbs;
	public double stopLossOrderPrice;
	public int stopLossTriggerPriceType;
	
	public double takeProfitPercent;
	public double takeProfitAbs;
	public double takeProfitOrderPrice;
	public int takeProfitTriggerPriceType;
	
	// order control
	public String idOrder;
	public String metaData;
}
