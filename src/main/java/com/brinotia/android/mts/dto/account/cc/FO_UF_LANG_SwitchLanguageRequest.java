package com.brinotia.android.mts.dto.account.cc;

import com.brinotia.android.mts.RequestParam;

/**
 * Any value other than 1 or 2 is still sent; nothing here checks it.
 */
public class FO_UF_LANG_SwitchLanguageRequest extends RequestParam {
	/** 
	 De dinh nghia ngon ngu can chuyen: 1: English; 2: Vietnamese
	    */
	public int languageId;
}
