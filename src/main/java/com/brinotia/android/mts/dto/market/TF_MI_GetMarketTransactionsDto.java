/*
 * One market transaction snapshot, made Serializable so it can be deep-copied and then refreshed
 * from a TF_MI_MarketInfo message.
 */
package com.brinotia.android.mts.dto.market;

import java.io.Serializable;

import org.apache.commons.lang3.SerializationUtils;
import org.json.JSONException;

public class TF_MI_GetMarketTransactionsDto implements Serializable {

	public String market;
	public String tradeDate;
	public String tradeTime;
	public int sequence;
	public long time;
	public long maxTime;
	public double high;
	public double open;
	public double low;
	public double close;
	public double suspended;
	public double priorClosePrice;

	public int advances;
	public int declines;
	public int nochange;

	public double totalTrade;
	public double totalshare;
	public double totalValue;
	public double setIndex;
	public double share;

	public double change;
	public double percentBuy;
	public double trade;
	public double vol;
	public double value;
	public double untraded;

	/**
	 * Deep-copies this object through Java serialization, then overwrites market, index, time,
	 * date, change, nochange, sequence, share and total fields on the copy from input; this object
	 * stays unchanged and all other fields keep their copied values.
	 */
	public TF_MI_GetMarketTransactionsDto cloneAndUpdateData(TF_MI_MarketInfo input) throws JSONException {
		TF_MI_GetMarketTransactionsDto clone = SerializationUtils.clone(this);

		clone.market = input.market;
		clone.setIndex = input.indexValue;
		clone.time = input.time;
		clone.tradeDate = input.tradeDate;
		clone.change = input.change;
		clone.nochange = input.nochange;
		clone.sequence = input.sequence;
		clone.share = input.share;
		clone.totalshare = input.totalShare;
		// The input total value is multiplied by 1,000,000,000, so an input of 2.5 becomes
		// 2,500,000,000 on the copy.
		clone.totalValue = input.totalValue * 1000000000;

		return clone;
	}

}
