/*
 * Request extending RequestParam with a token code and the old and new PIN.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class TF_AM_AI_Change_PinRequest extends RequestParam {
	public String tokenCode;
	public String oldPin   ;
	public String newPin   ;
}
