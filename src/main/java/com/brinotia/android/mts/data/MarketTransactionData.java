/*
 * Keeps one market's trade feed as a newest-first list, alongside a separate resolution list, the
 * market info, and the time and date taken from the head of the latest batch. The
 * handleReceiveData overloads prepend incoming trades, and the stored time acts as a cutoff, so a
 * later batch only adds trades newer than it. A stored market status of "S" makes the next batch
 * clear the list first.
 */
package com.brinotia.android.mts.data;

import android.util.Log;

import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsDto;
import com.brinotia.android.mts.dto.market.TF_MI_MarketInfo;

import java.util.ArrayList;

public class MarketTransactionData {
	public boolean isReturnFromAPI;
	private String lastTransactionDate;
	private long lastTransactionTime;
	private ArrayList<TF_MI_GetMarketTransactionsDto> datas;
	private ArrayList<TF_MI_GetMarketTransactionsDto> resolutionData=new ArrayList<TF_MI_GetMarketTransactionsDto>();
	private TF_MI_MarketInfo info;
	private final String marketName;
	MarketTransactionData(String marketName) {
		reset();
		this.marketName= marketName;
	}

	/**
	 * Clears the existing list in place rather than replacing it, so a list obtained earlier from
	 * getDatas stays the live list.
	 */
	void reset(){
		if(datas==null){
			datas = new ArrayList<TF_MI_GetMarketTransactionsDto>();
		}
		else {
			datas.clear();
		}
		lastTransactionTime = 0;
	}
	
	public long getLastTransactionTime() {
		return lastTransactionTime;
	}

	final void setLastTransactionTime(long lastTransactionTime) {
		this.lastTransactionTime = lastTransactionTime;
	}

	final ArrayList<TF_MI_GetMarketTransactionsDto> getDatas() {
		return datas;
	}

	ArrayList<TF_MI_GetMarketTransactionsDto> getResolutionData() {

		return resolutionData;
	}
	public final TF_MI_MarketInfo getInfo() {
		return info;
	}

	final void setInfo(TF_MI_MarketInfo info) {
		this.info = info;
	}

	final String getLastTransactionDate() {
		return lastTransactionDate;
	}

	final void setLastTransactionDate(String lastTransactionDate) {
		this.lastTransactionDate = lastTransactionDate;
	}

	public String getName(){
		return marketName;
	}

	/**
	 * Add some items into the resolutionData
	 * @param neededAddItem
	 */
	public void addResolutionData(ArrayList<TF_MI_GetMarketTransactionsDto> neededAddItem,String marketStatus){
		// Walking backwards and inserting at 0 puts the batch in front of the existing entries in
		// its original order: batch [a, b] onto [c] gives [a, b, c].
		for (int i = neededAddItem.size() - 1; i >= 0; i--) {
			TF_MI_GetMarketTransactionsDto log = neededAddItem.get(i);
			resolutionData.add(0, log);
		}
	}

	/**
	 * add only one element
	 * @param e
	 */
	public void add1ItemToResolutionData(TF_MI_GetMarketTransactionsDto e,String marketStatus){
		resolutionData.add(0, e);
	}

	public void clearResolutionData(){
		resolutionData = new ArrayList<TF_MI_GetMarketTransactionsDto>();
	}
	public void handleReceiveData(ArrayList<TF_MI_GetMarketTransactionsDto> items, String marketStatus) {

		long timeString = getLastTransactionTime();
		Log.i("timeString", "" + timeString);

		// The reset depends on the stored market info status, not the marketStatus argument; it
		// sets the cutoff to 0, so the time test admits every trade with a time above 0.
		if (isMarketInReadyStatus(marketStatus)) {
			this.reset();
			timeString = getLastTransactionTime();
		}

		// add item (time desc); trades without share are kept only for status "X"
		for (int i = items.size() - 1; i >= 0; i--) {
			TF_MI_GetMarketTransactionsDto log = items.get(i);
			if ((!(log.share <= 0) || marketStatus.equals("X")) && log.time > timeString)
				getDatas().add(0, log);
		}

		// Expects a non-empty batch with its newest trade first: a batch whose first time is 100
		// sets the cutoff to 101, so the next batch adds only trades with a time greater than 101.
		TF_MI_GetMarketTransactionsDto firstLog = items.get(0);
		Log.i("timeString", "" + firstLog.time + "|" + firstLog.priorClosePrice);
		setLastTransactionDate(firstLog.tradeDate);
		setLastTransactionTime(firstLog.time + 1);
	}

	public void handleReceiveData(TF_MI_GetMarketTransactionsDto item) {

	
		// Once the list holds anything, every single trade is prepended; into an empty list, only
		// a trade with a positive totalshare is accepted.
		if (getDatas() != null && getDatas().size() > 0) {
				addNewLog(item);
		} else if (item.totalshare > 0) {
			addNewLog(item);
		}
	}
	private void addNewLog(TF_MI_GetMarketTransactionsDto item) {
		getDatas().add(0, item);
	}
	
	private Boolean isMarketInReadyStatus(String marketStatus) {
		if (getInfo() == null)
			return false;
		String st =getInfo().marketStatus;
		return (st!=null && st.equals("S"));
	}
	
}
