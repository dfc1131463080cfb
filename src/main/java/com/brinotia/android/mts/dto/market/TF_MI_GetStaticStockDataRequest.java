/*
 * Holds the filter fields for a static stock data request, including a favorite name, as public
 * fields that also have getter and setter pairs.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.RequestParam;

public class TF_MI_GetStaticStockDataRequest extends RequestParam {

	/**
	 * Fields are public, so direct assignment has the same effect as the setters below.
	 */
	public String market;
	public long maxSequence;
	public int sectorId;
	public int favId;
	public String favName;
	public int langId;

	public void setMarket(String market) {
		this.market = market;
	}

	public String getMarket() {
		return this.market;
	}

	public void setMaxSequence(long maxSequence) {
		this.maxSequence = maxSequence;
	}

	public long getMaxSequence() {
		return this.maxSequence;
	}

	public void setSectorId(int sectorId) {
		this.sectorId = sectorId;
	}

	public int getSectorId() {
		return this.sectorId;
	}

	public void setFavId(int favId) {
		this.favId = favId;
	}

	public int getFavId() {
		return this.favId;
	}

	public void setFavName(String favName) {
		this.favName = favName;
	}

	public String getFavName() {
		return this.favName;
	}

	public void setLangId(int langId) {
		this.langId = langId;
	}

	public int getLangId() {
		return this.langId;
	}

	/**
	 * Exposes the inherited customerId field, so it can be read and set like the filters above.
	 */
	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
