/*
 * Response whose result is one FO_UF_OTH_SAV_SubmitRequestForCashOutDTO object, not a list.
 */
package com.brinotia.android.mts.dto.trading.sav;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_OTH_SAV_SubmitRequestForCashOutResponse extends ResponseData{
	public FO_UF_OTH_SAV_SubmitRequestForCashOutDTO result;
}
