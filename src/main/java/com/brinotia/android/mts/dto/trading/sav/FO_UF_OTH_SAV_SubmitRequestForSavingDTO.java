/*
 * Result of submitting a saving: partnerCode and a long savingAmount.
 */
package com.brinotia.android.mts.dto.trading.sav;

public class FO_UF_OTH_SAV_SubmitRequestForSavingDTO {
	public String partnerCode;
	public long savingAmount;
}
