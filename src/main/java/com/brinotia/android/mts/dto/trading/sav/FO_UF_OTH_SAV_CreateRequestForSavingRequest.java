/*
 * Serializable request for a new saving, carrying amount, type code and name, account, remark and
 * an int otpType.
 */
package com.brinotia.android.mts.dto.trading.sav;

import com.brinotia.android.mts.RequestParam;

import java.io.Serializable;

public class FO_UF_OTH_SAV_CreateRequestForSavingRequest extends RequestParam implements Serializable{
	public long savingAmount;
	public String savingTypeCode;
	public String savingTypeName;
	public String accountNo;
	public int autoWithdraw;
	public String remark;
	public long minimumAmount;
	/**
	 * available and cashAvailable are doubles, while the amounts are longs.
	 */
	public double available;
	public double cashAvailable;
	public int otpType;
}
