/*
 * Repayment request for a saving book's discount loan, splitting rootDiscountLoan and
 * interestDiscountLoan as doubles.
 */
package com.brinotia.android.mts.dto.trading.sav;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_SAV_PayDiscountLoanRequest extends RequestParam{

	public String bookSavingId;
	public double rootDiscountLoan;
	public double interestDiscountLoan;
	public String accountNo;
	public String pinCode;
	
}
