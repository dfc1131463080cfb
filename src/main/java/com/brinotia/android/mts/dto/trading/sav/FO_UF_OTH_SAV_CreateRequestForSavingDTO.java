/*
 * Result of creating a saving request, with a long savingAmount.
 */
package com.brinotia.android.mts.dto.trading.sav;

public class FO_UF_OTH_SAV_CreateRequestForSavingDTO {
	public String partnerCode;
	public String contractNo;
	public String otpType;
	public long savingAmount;
}
