/*
 * Request extending RequestParam whose one added field is a token code.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class TF_AM_AI_Forgot_PinRequest extends RequestParam {
	public String tokenCode   ;
}
