/*
 * Response extending ResponseData that pairs a partner code with a FO_AM_Change_PasswordDTO
 * result.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class TF_AM_AI_Change_PasswordResponse extends ResponseData {
	public String                        partnerCode;
	public FO_AM_Change_PasswordDTO      result;
}
