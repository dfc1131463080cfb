/*
 * Serializable cash-out request by bookNo and accountNo; otpType is a long here but a String in
 * the result DTO.
 */
package com.brinotia.android.mts.dto.trading.sav;

import com.brinotia.android.mts.RequestParam;

import java.io.Serializable;

public class FO_UF_OTH_SAV_CreateRequestForCashOutRequest extends RequestParam implements Serializable{
	public long withdrawAmount;
	public String bookNo;
	public String accountNo;
	public long otpType;
}
