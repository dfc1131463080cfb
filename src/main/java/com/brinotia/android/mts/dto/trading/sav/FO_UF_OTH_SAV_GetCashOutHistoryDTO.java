/*
 * One cash-out history row; dates and codes are strings, while amounts and interestRate are longs.
 */
package com.brinotia.android.mts.dto.trading.sav;

public class FO_UF_OTH_SAV_GetCashOutHistoryDTO {
	public String cashOutDate;
	public long withdrawAmt;
	public long cashOutFee;
	public long receivedAmount;
	public String savingCode;
	public long interestRate;
	public String remark;
	public String accountNo;
	public String savingTypeName;
	public String bookNo;
	public String status;
}
