/*
 * Info request needing only accountNo on top of RequestParam.
 */
package com.brinotia.android.mts.dto.trading.sav;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_SAV_GetInfoRequest extends RequestParam{
	
	public String accountNo;
	
}
