/*
 * One fund valuation row: fund code, valuation and next trading dates, and day asset values and
 * volatility as longs. Repurchase and publish fees are strings with int from/to bounds, followed
 * by status and paging counters. isNext here is a boolean.
 */
package com.brinotia.android.mts.dto.stock;

public class FO_TF_SQ_NAVL_GetInfoDTO {
  public String fundCode;
  public String valuationDate;
  public String nextTraddingDate;
  public String timeClosedRecord;

  public long valuationDayAsset;
  public long valuationDayAssetBefore;
  public long assetVolatilityBefore;
  public String repurchaseFee;
  public String publishFee;
  public boolean isNext;
  public int repurchaseFeeFrom;
  public int repurchaseFeeTo;
  public int publishFeeFrom;
  public int publishFeeTo;
  public String status;
  public int rowcount;
  public int rownumber;
  public int iD;
  public long assetVolatilityMin;
  public long assetVolatilityMax;
}
