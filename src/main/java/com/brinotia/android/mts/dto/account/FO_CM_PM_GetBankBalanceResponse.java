/*
 * Response whose result lists balance entries, one FO_CM_PM_GetBankBalanceDTO per entry.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_CM_PM_GetBankBalanceResponse extends ResponseData {
	public ArrayList<FO_CM_PM_GetBankBalanceDTO> result;
}
