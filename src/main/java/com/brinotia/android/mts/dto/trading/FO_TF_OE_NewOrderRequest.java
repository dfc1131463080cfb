/*
 * Holds the fields of a new order request and can copy another request's order-entry fields. The
 * copy constructor copies customerId, which comes from RequestParam, and the fields from
 * reaCustomerId through publishVol. It does not copy metaData, numberOrder, secType or the step
 * and total fields.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.io.Serializable;

public class FO_TF_OE_NewOrderRequest extends RequestParam implements Serializable{

	private static final long serialVersionUID = 8347926830798050128L;
	public String reaCustomerId;
	public String market ,accountNo,orderPin,secSymbol,side,volume,price,conPrice,typeReq;
	public int orderType,cooType;
	public String stopPrice,publishVol;
	
	public String metaData;
	public long numberOrder;
	public String secType;
	public double stepPrice;
	public long stepVolume;
	public long totalValue;
	public long totalVolume;
	
	public FO_TF_OE_NewOrderRequest()
	{
		
	}
	/**
	 * Copies the String references and ints one by one. In the new object, metaData and secType
	 * stay null, and numberOrder, stepPrice, stepVolume, totalValue and totalVolume stay 0. A null
	 * argument throws NullPointerException at its first read.
	 */
	public FO_TF_OE_NewOrderRequest(FO_TF_OE_NewOrderRequest request)
	{
		customerId = request.customerId;
		reaCustomerId = request.reaCustomerId;
		market = request.market;
		accountNo = request.accountNo;
		orderPin = request.orderPin;
		secSymbol = request.secSymbol;
		side = request.side;
		volume = request.volume;
		price = request.price;
		conPrice = request.conPrice;
		typeReq = request.typeReq;
		orderType = request.orderType;
		cooType = request.cooType;
		stopPrice = request.stopPrice;
		publishVol = request.publishVol;
	}
}
