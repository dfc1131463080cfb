/*
 * Request for an account's loan totals between beginDate and endDate, both sent as Strings.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_CM_PM_GET_Total_Loan_Info_Request extends RequestParam {
	public String accountNo;  
	public String beginDate;  
	public String endDate;
	/**
	 * Only runs the RequestParam constructor; the three fields stay null until set.
	 */
	public FO_CM_PM_GET_Total_Loan_Info_Request(){
		super();
	}
}
