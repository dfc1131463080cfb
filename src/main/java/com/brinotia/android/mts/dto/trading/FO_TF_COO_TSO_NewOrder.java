/*
 * Order record returned as the result of both FO_TF_COO_TSO_NewOrderResponse and
 * FO_TF_COO_TS_NewOrderResponse: identification strings, symbol, int volume and double price,
 * price bounds, effective dates, trailing amount, account and customer, status fields and a return
 * code.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_COO_TSO_NewOrder {
	
	// order identification data
	public String market;
	public String messageType;
	public String orderPin;
	public String orderType;
	public String orderFlag;
	public String orderSource;
	public String traderId;
	public String side;

	// order data
	public String stockSymbol;
	public int volume;
	public double price;
	/**
	 * Stored as int, unlike the double price fields.
	 */
	public int triggerPrice;
	public String conPrice;
	public String matchingType;
	public double minBuyPrice;
	public double maxSellPrice;
	public String beginEffectiveDate;
	public String endEffectiveDate;
	public double trailingAmtPer;
	public double trailingAmtAbs;
	public String trailingAmtType;
	

	public String customerId;
	public String accountNo;
	
	
	public String orderTime;
	public String cancelStatus;
	public String orderStatus;
	public String ordRejReason;
	public String marketStatus;
	public String warningType;
	
	public String retCode;


}
