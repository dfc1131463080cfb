/*
 * Per-symbol matching totals for an account, all as longs: overall matched and ordered volume and
 * average price, buy and sell values, matched buy and sell volume, value and average price,
 * waiting and cancelled volumes, and total buy and sell volume.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_OE_Get_SumMatchingDetailDTO {
	
	public String customerId;
	public String accountNo;
	public String symbol;
	
	public long totalMatchedVolume;
	public long totalVolume;
	public long avgMatchedPrice;
	public long totalAllBuyVal;
	public long totalAllSellVal;
	public long totalMatchedBuyVol;
	public long totalMatchedBuyVal;
	public long totalMatchedSellVol;
	public long totalMatchedSellVal;
	public long avgMatchedBuyPrice;
	public long avgMatchedSellPrice;
	public long totalBuyWaitingVol;
	public long totalBuyCancelledVol;
	public long totalSellWaitingVol;
	public long totalSellCancelledVol;
	public long totalBuyVolume;
	public long totalSellVolume;
	public String targetCustomerId;

}
