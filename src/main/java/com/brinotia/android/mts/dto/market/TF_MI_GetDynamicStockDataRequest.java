/*
 * Holds the filter fields for a dynamic stock data request in private fields, each reached only
 * through a plain getter and setter pair that does no checking.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.RequestParam;

public class TF_MI_GetDynamicStockDataRequest extends RequestParam {

	private String market;
	private long maxSequence;
	private int sectorId;
	private int favId;
	private int langId;

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public long getMaxSequence() {
		return maxSequence;
	}

	public void setMaxSequence(long maxSequence) {
		this.maxSequence = maxSequence;
	}

	public int getSectorId() {
		return sectorId;
	}

	public void setSectorId(int sectorId) {
		this.sectorId = sectorId;
	}

	public int getFavId() {
		return favId;
	}

	public void setFavId(int favId) {
		this.favId = favId;
	}

	public int getLangId() {
		return langId;
	}

	public void setLangId(int langId) {
		this.langId = langId;
	}

	/**
	 * Exposes the inherited customerId field through this class, so it can be read and set the
	 * same way as the filters above.
	 */
	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
