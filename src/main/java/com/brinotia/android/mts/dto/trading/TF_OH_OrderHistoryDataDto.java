/*
 * One order history row in which volumes are longs and price, matchPrice, totalValue, tax and
 * commission are doubles. conditionPrice and stopPrice stay Strings, and tOTAL_ROW is an int
 * carried on each row rather than on the response.
 */
package com.brinotia.android.mts.dto.trading;

public class TF_OH_OrderHistoryDataDto {
	public int tOTAL_ROW;
	public String orderTime;
	public String orderDate;
	public String orderSeqNo;
	public String enterID;
	public String trusteeID;
	public long cancelVolume;
	public long volume;
	public long pubVolume;
	public String conditionPrice;
	public String cancelID;
	public String orderNo;
	public String cancelTime;
	public String customerId;
	public String accountNo;
	public String symbol;
	public String side;
	public String orderType;
	public String orderStatus;
	public long matchVolume;
	public double totalValue;
	public double matchPrice;
	public String channel;
	public String serviceType;
	public String iND;
	public String effectedDate;
	public double price;
	public String condition;
	public double tax;
	public double commission;
	public String stopPrice;
	public String publishVol;
}
