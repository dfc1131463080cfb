/*
 * Loan report payload with customer and account identity strings, four long cash figures, and a
 * list of FO_UF_RPT_GetLoanInfo groups.
 */
package com.brinotia.android.mts.dto.trading;

import java.util.ArrayList;

public class FO_UF_RPT_GetLoanInfoDTO {
	public String customerId;
	public String customerName;
	public String accountNo;
	public long cashInHand;
	public long advance;
	public long total;
	public long outstandingBalance;
	public ArrayList<FO_UF_RPT_GetLoanInfo> loanInfos;
}
