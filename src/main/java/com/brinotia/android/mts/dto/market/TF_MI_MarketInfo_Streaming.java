/*
 * Market index update read from JSON by Gson, with each field mapped by @SerializedName to a
 * capitalised key. Every field also carries @Expose, so each stays mapped when Gson is built to
 * skip unmarked fields. All fields are private and reached only through getters and setters that
 * neither check nor convert values. msgType and sequence are declared after the accessors but are
 * mapped the same way as the rest.
 */
package com.brinotia.android.mts.dto.market;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TF_MI_MarketInfo_Streaming {

	/**
	 * Keys are matched by exact name, so a payload with lowercase keys would leave these fields at
	 * their defaults, null or zero.
	 */
	@Expose
	@SerializedName("Market")
	private String market;
	@Expose
	@SerializedName("IndexCode")
	private String indexCode;
	@Expose
	@SerializedName("IndexValue")
	private double indexValue;
	@Expose
	@SerializedName("IndexChange")
	private double indexChange;
	@Expose
	@SerializedName("IndexPercent")
	private double indexPercent;
	@Expose
	@SerializedName("Celings")
	private long celings;
	@Expose
	@SerializedName("Ups")
	private long ups;
	/**
	 * Held as int, unlike the long up and down counts, so a count beyond the int range cannot be
	 * read into it.
	 */
	@Expose
	@SerializedName("NoChanges")
	private int noChanges;
	@Expose
	@SerializedName("Downs")
	private long downs;
	@Expose
	@SerializedName("Floors")
	private long floors;
	/**
	 * The field name starts with a capital, unlike the others; its key Volume is separate from
	 * TradedVolume and PutThroughVolume.
	 */
	@Expose
	@SerializedName("Volume")
	private double Volume;
	@Expose
	@SerializedName("TradedVolume")
	private double tradedVolume;
	@Expose
	@SerializedName("TradedValue")
	private double tradedValue;
	@Expose
	@SerializedName("PutThroughVolume")
	private double putThroughVolume;
	@Expose
	@SerializedName("PutThroughValue")
	private double putThroughValue;
	/**
	 * Kept as text; no date parsing happens in this class.
	 */
	@Expose
	@SerializedName("TradingDate")
	private String tradingDate;
	@Expose
	@SerializedName("ServerTime")
	private long serverTime;
	/**
	 * PriorCMV and CurrentCMV are held as long, so the JSON values must be whole numbers for Gson
	 * to read them.
	 */
	@Expose
	@SerializedName("PriorCMV")
	private long priorCMV;
	@Expose
	@SerializedName("CurrentCMV")
	private long currentCMV;
	@Expose
	@SerializedName("PriorIndex")
	private double priorIndex;
	/**
	 * Held as long, unlike the double index values around it, so the JSON value must be a whole
	 * number for Gson to read it.
	 */
	@Expose
	@SerializedName("ProjectIndex")
	private long projectIndex;
	@Expose
	@SerializedName("TotalTrade")
	private long totalTrade;
	/**
	 * Keys F_BuyQtty and F_SellQtty map to fBuyQtty and fSellQtty, whose accessors are named
	 * getfBuyQtty and setfBuyQtty.
	 */
	@Expose
	@SerializedName("F_BuyQtty")
	private long fBuyQtty;
	@Expose
	@SerializedName("F_SellQtty")
	private long fSellQtty;
	@Expose
	@SerializedName("OpenIndex")
	private double openIndex;
	@Expose
	@SerializedName("Highest")
	private double highest;
	@Expose
	@SerializedName("Lowest")
	private double lowest;

	/**
	 * Each accessor below only reads or writes its own field.
	 */
	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public String getIndexCode() {
		return indexCode;
	}

	public void setIndexCode(String indexCode) {
		this.indexCode = indexCode;
	}

	public double getIndexValue() {
		return indexValue;
	}

	public void setIndexValue(double indexValue) {
		this.indexValue = indexValue;
	}

	public double getIndexChange() {
		return indexChange;
	}

	public void setIndexChange(double indexChange) {
		this.indexChange = indexChange;
	}

	public double getIndexPercent() {
		return indexPercent;
	}

	public void setIndexPercent(double indexPercent) {
		this.indexPercent = indexPercent;
	}

	public long getCelings() {
		return celings;
	}

	public void setCelings(long celings) {
		this.celings = celings;
	}

	public long getUps() {
		return ups;
	}

	public void setUps(long ups) {
		this.ups = ups;
	}

	public int getNoChanges() {
		return noChanges;
	}

	public void setNoChanges(int noChanges) {
		this.noChanges = noChanges;
	}

	public long getDowns() {
		return downs;
	}

	public void setDowns(long downs) {
		this.downs = downs;
	}

	public long getFloors() {
		return floors;
	}

	public void setFloors(long floors) {
		this.floors = floors;
	}

	public double getTradedVolume() {
		return tradedVolume;
	}

	public void setTradedVolume(double tradedVolume) {
		this.tradedVolume = tradedVolume;
	}

	public double getTradedValue() {
		return tradedValue;
	}

	public void setTradedValue(double tradedValue) {
		this.tradedValue = tradedValue;
	}

	public double getPutThroughVolume() {
		return putThroughVolume;
	}

	public void setPutThroughVolume(double putThroughVolume) {
		this.putThroughVolume = putThroughVolume;
	}

	public double getPutThroughValue() {
		return putThroughValue;
	}

	public void setPutThroughValue(double putThroughValue) {
		this.putThroughValue = putThroughValue;
	}

	public String getTradingDate() {
		return tradingDate;
	}

	public void setTradingDate(String tradingDate) {
		this.tradingDate = tradingDate;
	}

	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public long getPriorCMV() {
		return priorCMV;
	}

	public void setPriorCMV(long priorCMV) {
		this.priorCMV = priorCMV;
	}

	public long getCurrentCMV() {
		return currentCMV;
	}

	public void setCurrentCMV(long currentCMV) {
		this.currentCMV = currentCMV;
	}

	public double getPriorIndex() {
		return priorIndex;
	}

	public void setPriorIndex(double priorIndex) {
		this.priorIndex = priorIndex;
	}

	public long getProjectIndex() {
		return projectIndex;
	}

	public void setProjectIndex(long projectIndex) {
		this.projectIndex = projectIndex;
	}

	public long getTotalTrade() {
		return totalTrade;
	}

	public void setTotalTrade(long totalTrade) {
		this.totalTrade = totalTrade;
	}

	public long getfBuyQtty() {
		return fBuyQtty;
	}

	public void setfBuyQtty(long fBuyQtty) {
		this.fBuyQtty = fBuyQtty;
	}

	public long getfSellQtty() {
		return fSellQtty;
	}

	public void setfSellQtty(long fSellQtty) {
		this.fSellQtty = fSellQtty;
	}

	public double getOpenIndex() {
		return openIndex;
	}

	public void setOpenIndex(double openIndex) {
		this.openIndex = openIndex;
	}

	public double getHighest() {
		return highest;
	}

	public void setHighest(double highest) {
		this.highest = highest;
	}

	public double getLowest() {
		return lowest;
	}

	public void setLowest(double lowest) {
		this.lowest = lowest;
	}

	/**
	 * Declared after the accessors; where a field sits in the class does not change how Gson maps
	 * it to its key.
	 */
	@Expose
	@SerializedName("MsgType")
	private String msgType;
	/**
	 * Held as int here, while TF_MS_MarketStatus keeps its Sequence as long.
	 */
	@Expose
	@SerializedName("Sequence")
	private int sequence;

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public int getSequence() {
		return sequence;
	}

	/**
	 * Returns the capitalised Volume field, which is separate from tradedVolume and
	 * putThroughVolume.
	 */
	public double getVolume() {
		return Volume;
	}

	/**
	 * Assigns the capitalised field without this., which works because the lowercase parameter
	 * does not shadow it.
	 */
	public void setVolume(double volume) {
		Volume = volume;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

}
