/*
 * Submit request pairing an account and contractNo with an int otpType and a confirmCode string.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_ST_SubmitStockTransferRequest extends RequestParam {
	public String accountNo;
	public int otpType;
	public String contractNo;
	public String confirmCode;
}
