/*
 * Serializable saving-book record whose amounts are longs and whose interestRate is a double.
 */
package com.brinotia.android.mts.dto.trading.sav;

import java.io.Serializable;

public class FO_UF_OTH_SAV_GetSavingBooksDTO implements Serializable{
	public String savingCode;
	public long savingAmt;
	public String deadlineDate;
	public long interestReceived;
	public String remark;
	public long interestNotReceived;
	public String accountNo;
	public String savingTypeName;
	public long remainAmt;
	public double interestRate;
	public String bookNo;
	/**
	 * autoWithdraw and canWithdraw are longs, not booleans.
	 */
	public long autoWithdraw;
	public String savingDate;
	/**
	 * This is the only boolean field, and a new instance starts with false.
	 */
	public boolean noNeedShowAction;
	public long withdrawAmt;
	public long canWithdraw;
}
