/*
 * Serializable request parameters for an order listing, paged by pageSize and pageNumber and
 * filtered by symbol, side, market, prices and status.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.io.Serializable;

public class TF_OS_TodayOrdersRequest extends RequestParam implements Serializable{
	private static final long serialVersionUID = -689832355099422253L;

	public String accountNo;
	
	public int pageSize;
	
	public int pageNumber;
	
	public String channelId;
	
	public String symbol;
	
	public String idList;
	
	public String orderPrice;
	
	public String matchedPrice;
	
	public String side;
	
	public String market;
	
	/**
	 * These status flags are primitive booleans, so each one defaults to false.
	 */
	public boolean isPending;
	
	public boolean isMatched;
	
	public boolean isCancelled;
	
	public boolean isCancelling;
	
	public boolean isSemiMatched;
	
	public boolean isRejected;

	public int canCancel;
}
