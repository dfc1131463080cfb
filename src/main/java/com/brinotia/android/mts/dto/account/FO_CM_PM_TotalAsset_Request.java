/*
 * Request for an account's total asset figures, naming only the account number.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_CM_PM_TotalAsset_Request extends RequestParam {
	public String accountNo;
}
