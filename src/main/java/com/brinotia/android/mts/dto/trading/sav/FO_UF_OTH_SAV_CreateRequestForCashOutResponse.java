/*
 * Response whose result is one FO_UF_OTH_SAV_CreateRequestForCashOutDTO object, not a list.
 */
package com.brinotia.android.mts.dto.trading.sav;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_OTH_SAV_CreateRequestForCashOutResponse extends ResponseData{
	public FO_UF_OTH_SAV_CreateRequestForCashOutDTO result;
}
