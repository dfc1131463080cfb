/*
 * Market status record with date number, market, status, trading date, time and status, message
 * type and sequence, held in private capitalised fields behind getters and setters.
 */
package com.brinotia.android.mts.dto.market;

public class TF_MS_MarketStatus {

	private long DateNo;
	private String Market;
	/**
	 * Status and TradingStatus are separate fields with their own accessors; setting one leaves
	 * the other unchanged.
	 */
	private String Status;
	private String TradingDate;
	private String TradingTime;
	private String TradingStatus;
	private String MsgType;
	/**
	 * Held as long here, while TF_MI_MarketInfo and TF_MI_MarketInfo_Streaming hold their sequence
	 * as int.
	 */
	private long Sequence;

	public long getDateNo() {
		return DateNo;
	}

	public void setDateNo(long dateNo) {
		this.DateNo = dateNo;
	}

	public String getMarket() {
		return Market;
	}

	public void setMarket(String market) {
		this.Market = market;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

	public String getTradingDate() {
		return TradingDate;
	}

	public void setTradingDate(String tradingDate) {
		this.TradingDate = tradingDate;
	}

	public String getTradingTime() {
		return TradingTime;
	}

	public void setTradingTime(String tradingTime) {
		this.TradingTime = tradingTime;
	}

	public String getTradingStatus() {
		return TradingStatus;
	}

	public void setTradingStatus(String tradingStatus) {
		this.TradingStatus = tradingStatus;
	}

	public String getMsgType() {
		return MsgType;
	}

	public void setMsgType(String msgType) {
		this.MsgType = msgType;
	}

	public long getSequence() {
		return Sequence;
	}

	public void setSequence(long sequence) {
		this.Sequence = sequence;
	}
}
