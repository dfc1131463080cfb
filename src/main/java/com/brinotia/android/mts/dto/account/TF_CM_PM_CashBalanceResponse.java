/*
 * Response extending ResponseData whose result is one TF_CM_PM_CashBalanceDTO.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class TF_CM_PM_CashBalanceResponse extends ResponseData {
	public TF_CM_PM_CashBalanceDTO result;
}
