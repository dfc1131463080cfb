/*
 * Response whose result lists money records, one FO_CM_PM_Search_MoneyDTO per entry.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_CM_PM_Search_MoneyRespone extends ResponseData {
	public ArrayList<FO_CM_PM_Search_MoneyDTO> result;
}
