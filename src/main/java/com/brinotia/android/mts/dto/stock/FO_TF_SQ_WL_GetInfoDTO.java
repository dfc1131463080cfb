/*
 * Watch list entry extending a favorite item with symbol, int price, signal, effective and expiry
 * dates, status, remark, audit fields and a target customer id.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.market.FavoriteItemDTO;

public class FO_TF_SQ_WL_GetInfoDTO extends FavoriteItemDTO {
  public String customerId;
  public String symbol;
  public int price;
  public String signal;
  public String effectedDate;
  public String expiredDate;
  public String status;
  public String remark;
  public String createdBy;
  public String createdDate;
  public String modifiedBy;
  public String modifiedDate;
  public String targetCustomerId;
}
