/*
 * One loan statement row that repeats account and customer identity beside its own amounts.
 * Monetary fields are longs except payableInterestAndFee, which is a double, and
 * percentageInterestAndFee, which is kept as a String.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_UF_RPT_GetLoanInfoStatements {

	public double payableInterestAndFee;
	public String fundingSource;
	public String matureDate;
	public String loanDate;
	public long unsettledDealSellingAmount;
	public long currentBalance;
	public long liquidationValue;
	public long kRate;
	public String percentageInterestAndFee;
	public String accountNo;
	public String customerName;
	public String customerId;
	public long disbursementValue;
	public String indentureId;
	public String loanType;
	public long cashInHand;
	public long outstandingBalance;
	public long advance;
	public long assets;
	public long amountToSubmit;
}
