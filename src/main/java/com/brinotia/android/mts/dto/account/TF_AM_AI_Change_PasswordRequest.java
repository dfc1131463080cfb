/*
 * Request extending RequestParam with a partner code, the old and new password, and a token code,
 * all strings.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class TF_AM_AI_Change_PasswordRequest extends RequestParam {

	public String partnerCode  ;
	public String oldPassword  ;
	public String newPassword  ;
	public String tokencode    ;
}
