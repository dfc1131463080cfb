/*
 * Response type that adds one FO_UF_RPT_GetLoanInfoDTO result to ResponseData.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_RPT_GetLoanInfoResponse extends ResponseData {
	public FO_UF_RPT_GetLoanInfoDTO result;
}
