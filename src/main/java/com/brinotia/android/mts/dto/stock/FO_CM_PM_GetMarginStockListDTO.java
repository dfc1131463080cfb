/*
 * One stock row of the margin list: symbol, name, market, two long rates and a float ratio. It
 * also has int flags for buying, selling and deposit, plus paging counters.
 */
package com.brinotia.android.mts.dto.stock;

public class FO_CM_PM_GetMarginStockListDTO {

  public int iD;
  public String symbol;
  public String securityName;
  public String description;
  public String marketId;
  public int languageId;
  public long mRPRICERATE;
  public long mRRATIOLOAN;
  public float ratio;
  public int rowCount;
  public int canBuy;
  public int canSell;
  public int canDeposit;
  public int rowNumber;
  public int isNext;
  public String bASKETID;

}
