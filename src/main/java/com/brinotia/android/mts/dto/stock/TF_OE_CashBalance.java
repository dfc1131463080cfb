/*
 * Cash balance figures for order entry, with a multi-line toString for debug output.
 */
package com.brinotia.android.mts.dto.stock;

public class TF_OE_CashBalance {
	
	public int eXT;
	/**
	 * buyCredit and eER are long here, while TF_OE_CashBalance_V2 declares both as double.
	 */
	public long buyCredit; 
	public double creditLimit;
	public double total;
	public double withDrawable;
	public double overDue;
	public double marginRatio;
	public double avaiVolume;
	public double creditLineRatio;
	public int isCheckCash;
	public long eER;
	public int mrgCode;
	public int sharesIssuedQtty;
	public String stockCanBuy;
	public String stockCanSell;

	public int currentStockVolume;
	public long maxQuatity;

	/**
	 * The debug text covers only the fields from eXT through mrgCode. sharesIssuedQtty,
	 * stockCanBuy, stockCanSell, currentStockVolume and maxQuatity are not printed.
	 */
	@Override
	public String toString(){
		String str = ">>> TF_OE_CashBalance\n";
		str += "(int) eXT: " + eXT + "\n";
		str += "(double) buyCredit: " + buyCredit + "\n";
		str += "(double) creditLimit: " + creditLimit + "\n";
		str += "(double) total: " + total + "\n";
		str += "(double) withDrawable: " + withDrawable + "\n";
		str += "(double) overDue: " + overDue + "\n";
		str += "(double) marginRatio: " + marginRatio + "\n";
		str += "(double) avaiVolume: " + avaiVolume + "\n";
		str += "(double) creditLineRatio: " + creditLineRatio + "\n";
		str += "(int) isCheckCash: " + isCheckCash + "\n";
		str += "(long) eER: " + eER + "\n";
		str += "(int) mrgCode: " + mrgCode;
		return str;
	}

}
