package com.brinotia.android.mts.dto.account.cc;

/**
 * retCode is a string, so compare it as text, not as a number.
 */
public class FO_UF_LANG_SwitchLanguageDTO {
	/** 
	 Neu la 0 la thanh cong
	    */
	public String retCode;
}
