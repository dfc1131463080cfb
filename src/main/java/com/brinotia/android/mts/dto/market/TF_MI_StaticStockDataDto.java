/*
 * Static per-symbol data such as names, type, price limits, ratios and listing details; update
 * copies a subset of these from a newer record in place.
 */
package com.brinotia.android.mts.dto.market;

public class TF_MI_StaticStockDataDto {

	public String securityName;
	public String securityNameEN;
	public String stockType;
	public String underLyingAssetName;
	public String underlyingAssetCode;
	public String underlyingAssetType;
	public String lastTradingDate;
	public String lastTradingTime;
	public String maturityDate;
	public String maturityTime;
	public String market;
	public String secType;
	public String stockSymbol;
	public float creditLineRatio;
	public double ceiling;
	public double floor;
	public double priorClosePrice;
	/**
	 * sectorID and sectorId are two separate fields, and update copies neither of them.
	 */
	public int sectorID;
	public int sectorId;
	public int halt;
	public String coveredWarrantType;
	public String exerciseRatio;
	public double exercisePrice;
	public String listedDate;
	public double marginRatio;
	public double listedShare;

	/**
	 * Copies names, floor, ceiling, stock type, market, margin and credit line ratios and prior
	 * close from staticStock; symbol, sector, date and warrant fields keep their current values. A
	 * null argument throws NullPointerException.
	 */
	public void update(TF_MI_StaticStockDataDto staticStock) {
		securityName = staticStock.securityName;
		securityNameEN = staticStock.securityNameEN;
		floor = staticStock.floor;
		ceiling = staticStock.ceiling;
		stockType = staticStock.stockType;
		market = staticStock.market;
		marginRatio = staticStock.marginRatio;
		creditLineRatio = staticStock.creditLineRatio;
		priorClosePrice = staticStock.priorClosePrice;
	}
}
