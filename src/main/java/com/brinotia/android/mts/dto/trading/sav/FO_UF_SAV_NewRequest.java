package com.brinotia.android.mts.dto.trading.sav;

import com.brinotia.android.mts.RequestParam;

import java.io.Serializable;

/**
 * Serializable new-saving request by savingCode with a long amount; autoWithdrawable is held as a
 * String.
 */
public class FO_UF_SAV_NewRequest extends RequestParam implements Serializable{
	
	public String savingCode;
	
	public long amount;
	
	public String autoWithdrawable;
	
	public String desc;
	
	public String accountNo;
	
	public String pinCode;
	
	public String savingCodeDisplay;
	
}
