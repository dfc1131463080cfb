/*
 * One loan grouping with long totals, a double interest-and-fee total, a String loanType and a
 * list of statement rows.
 */
package com.brinotia.android.mts.dto.trading;

import java.util.ArrayList;

public class FO_UF_RPT_GetLoanInfo {
	public long totalCurrentBalance;
	public long totalDisbursementValue;
	public long totalLiquidationValue;
	public double totalPayableInterestAndFee;
	public String loanType;
	public ArrayList<FO_UF_RPT_GetLoanInfoStatements> statements;
}
