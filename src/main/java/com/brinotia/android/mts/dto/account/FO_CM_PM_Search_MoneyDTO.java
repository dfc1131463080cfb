/*
 * Holds one money record of the search response, keyed by customer and account number, with codes
 * and dates kept as Strings and every amount and rate kept as a double.
 */
package com.brinotia.android.mts.dto.account;

public class FO_CM_PM_Search_MoneyDTO {
	public String customerId;
	public String cI_TYPE;
	public String cI_CODE;
	public String accountNo;
	public String mNEMONIC;
	public String tDTERM;
	public double bLOCKAMT;
	public double pP0;
	public double aVLWITHDRAW;
	public double bALANCE;
	public double iNTRATE;
	public String fRDATE;
	public String tODATE;
	public double oRGAMT;
	public double oDAMT;
	public double vALUEFLINTRATE;
}
