/*
 * Response carrying a list of FO_UF_ST_GetStockTransferInfoDTO rows as result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_ST_GetStockTransferInfoResponse extends ResponseData {
	public ArrayList<FO_UF_ST_GetStockTransferInfoDTO> result;
}
