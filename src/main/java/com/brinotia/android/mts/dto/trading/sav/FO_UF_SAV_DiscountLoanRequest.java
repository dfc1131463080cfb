/*
 * Discount-loan request naming bookSavingId, a double amount and pinCode.
 */
package com.brinotia.android.mts.dto.trading.sav;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_SAV_DiscountLoanRequest extends RequestParam{

	public String bookSavingId;
	public double amount;
	public String pinCode;
	
}
