/*
 * Response wrapper whose result lists the valuation info rows.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_TF_SQ_NAVL_GetInfoResponse extends ResponseData {
  public ArrayList<FO_TF_SQ_NAVL_GetInfoDTO> result;
}
