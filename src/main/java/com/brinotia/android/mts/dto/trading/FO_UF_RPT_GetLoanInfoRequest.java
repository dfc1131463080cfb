/*
 * Loan report query extending RequestParam, with date bounds and filters held as plain Strings.
 * sortType, pageIndex and pageSize are ints that stay 0 unless a caller sets them.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_RPT_GetLoanInfoRequest extends RequestParam {
	public String accountNo;
	public String disbuseFrom;
	public String disbuseTo;
	public String status;
	public String matureFrom;
	public String matureTo;
	public String resourceType;
	public String dueDateStatus;
	public int sortType;
	public String sortNode;
	public int pageIndex;
	public int pageSize;
	public String toDate;
}
