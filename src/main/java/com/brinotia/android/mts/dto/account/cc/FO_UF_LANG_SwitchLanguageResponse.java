/*
 * Response wrapper whose result holds one language-switch DTO with its retCode.
 */
package com.brinotia.android.mts.dto.account.cc;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_LANG_SwitchLanguageResponse extends ResponseData {
	
	public FO_UF_LANG_SwitchLanguageDTO result;
}
