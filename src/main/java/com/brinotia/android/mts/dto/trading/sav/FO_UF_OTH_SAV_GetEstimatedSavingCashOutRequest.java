/*
 * Estimate request for cashing out a long amount from bookNo on executionDate.
 */
package com.brinotia.android.mts.dto.trading.sav;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_OTH_SAV_GetEstimatedSavingCashOutRequest extends RequestParam{
	public String bookNo;
	public long amount;
	public String accountNo;
	public String executionDate;
}
