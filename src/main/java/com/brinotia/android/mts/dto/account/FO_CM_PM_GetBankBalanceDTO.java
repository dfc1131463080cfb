/*
 * Holds the total, available and hold balance amounts, as doubles, for a bank account.
 */
package com.brinotia.android.mts.dto.account;

public class FO_CM_PM_GetBankBalanceDTO {
	public double totalBalance;
	public double availBalance;
	public double holdBalance;
	public FO_CM_PM_GetBankBalanceDTO() {
		
	}
}
