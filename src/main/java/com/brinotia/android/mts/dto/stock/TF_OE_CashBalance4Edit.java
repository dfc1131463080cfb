/*
 * Edit-flow copy of the cash balance fields, without the stock and quantity fields that
 * TF_OE_CashBalance adds.
 */
package com.brinotia.android.mts.dto.stock;

public class TF_OE_CashBalance4Edit {
	public int eXT;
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


	/**
	 * Prints every field, one per line, under the same heading text as TF_OE_CashBalance, so log
	 * lines alone do not tell the two types apart.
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
