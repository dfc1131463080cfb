/*
 * New transfer request in which symbol, volume and remark are separate lists, and nothing here
 * checks that their lengths match. The other fields hold single values.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.util.ArrayList;

public class FO_UF_ST_NewStockTransferRequest extends RequestParam {
	public String accountNo;
	public ArrayList<String> symbol;
	public ArrayList<Long> volume;
	public ArrayList<String> remark;
	public int otpType;
	public String receiver;
	public int moneyCanTransFromMargin;
	public long blockedQtty;
	public double lastPrice;
	public int typeTrans;
	public String token;
}
