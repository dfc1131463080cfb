/*
 * Plain public-field holder for one order record, with no superclass and not serializable; it
 * keeps times and IDs as strings and prices, fees and commission as doubles.
 */
package com.brinotia.android.mts.dto.trading;

public class TF_OS_TodayOrderDataDto{

	public String orderTime;
	public String orderSource;
	public int tax;
	public String cOO_ID;
	public double feeRatio;
	public String messageType;
	public double commission;
	public String customerId;
	public int numOfMatch;
	public double value;
	public String marketStatus;
	public int orderStatus;
	public int cancelStatus;
	public String cancelledTime;
	public double matchedPrice;
	public int canEdit;
	public int orderNo;
	public int isNew;
	public double cancelledVolume;
	public double price;
	public int sourceID;
	public String market;
	public String publishVol;
	public String side;
	public String matchedTime;
	public int tOTAL_ROW;
	public double matchedVolume;
	public int orderRejectReason;
	public int iND;
	public String stopPrice;
	public int cancelRejectReason;
	public String traderID;
	public String accountNo;
	/**
	 * volume is a long, while matchedVolume, cancelledVolume and cancelVolume are doubles and
	 * publishVol is a String.
	 */
	public long volume;
	public double cancelVolume;
	public String secSymbol;
	public int iD;
	public int canCancel;
	public String conPrice;
	
}
