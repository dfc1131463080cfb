/*
 * Estimated cash-out figures; receivableAmount and interestAmount are doubles, the other amounts
 * and newInterestRate are longs, and note is an int.
 */
package com.brinotia.android.mts.dto.trading.sav;

public class FO_UF_OTH_SAV_GetEstimatedSavingCashOutDTO {
	public String estimateDate;
	public String newStatus;
	public long newAmount;
	public long orderPendingCashOutAmount;
	public double receivableAmount;
	public long newInterestRate;
	public long cashOutFee;
	public int note;
	public double interestAmount;
}
