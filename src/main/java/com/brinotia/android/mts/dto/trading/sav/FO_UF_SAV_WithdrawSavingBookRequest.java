/*
 * Withdrawal request naming the book by savingBookCode, with a double amount, description, account
 * and pinCode.
 */
package com.brinotia.android.mts.dto.trading.sav;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_SAV_WithdrawSavingBookRequest extends RequestParam {
	
	public String savingBookCode;
	
	public double amount;
	
	public String desc;
	
	public String accountNo;
	
	public String pinCode;
}
