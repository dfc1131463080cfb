/*
 * Market index snapshot with counts, volumes, dates and market status;
 * TF_MI_GetMarketTransactionsDto.cloneAndUpdateData reads it.
 */
package com.brinotia.android.mts.dto.market;

public class TF_MI_MarketInfo {

	public String msgType;
	public String market;
	public String indexCode;
	public double indexValue;
	public double change;
	public double percent;
	public int sequence;
	public long time;
	public int advance;
	public int nochange;
	public int decline;
	public double share;
	public double totalShare;
	public double totalValue;
	public String tradeDate;
	public String currentDate;
	public String marketStatus;
	public String marketTime;
	public long totalTrade;
	public String webTradingStatus;
	public long floor;
	public long ceiling;
	public double ptShare;
	public double ptValue;
	public String date;
	public double pT_TotalValue;
	public long pT_TotalShare;

	/**
	 * Returns true only when currentDate equals tradeDate and marketStatus is exactly "S"; if any
	 * of the three is null, the result is false.
	 */
	public boolean isNewTradingDate() {
		if (currentDate != null && tradeDate != null && marketStatus != null) {
			if (currentDate.equals(tradeDate) && marketStatus.equals("S")) {
				return true;
			}
		}
		return false;
	}
}
