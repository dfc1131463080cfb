/*
 * Query holding an account, a long avlPP and a double valCanTrans.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_ST_Get_ValCanTransFromMarginRequest extends RequestParam {
	public String accountNo;
	public long avlPP;
	public double valCanTrans;
}
