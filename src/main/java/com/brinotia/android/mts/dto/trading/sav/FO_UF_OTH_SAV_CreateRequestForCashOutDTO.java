/*
 * Result of creating a cash-out request; otpType is held as a String.
 */
package com.brinotia.android.mts.dto.trading.sav;

public class FO_UF_OTH_SAV_CreateRequestForCashOutDTO {
	public String partnerCode;
	public String contractNo;
	public String otpType;
	public long withdrawAmount;
}
