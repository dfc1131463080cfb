/*
 * Result of submitting a cash-out, naming partner, book, account and amount.
 */
package com.brinotia.android.mts.dto.trading.sav;

public class FO_UF_OTH_SAV_SubmitRequestForCashOutDTO {
	public String partnerCode;
	public String bookNo;
	public long withdrawAmount;
	public String accountNo;
}
