/*
 * Holds one loan entry of the total-loan response: account and custody codes, reference name and
 * type, dates kept as Strings and amounts kept as doubles.
 */
package com.brinotia.android.mts.dto.account;

public class FO_CM_PM_GET_Total_Loan_Info_DTO {
	public String acctno;
	public String custodycd;
	public String refName;
	public String lai_xuat;
	public String reftype;
	public String rlsdate;
	public double goc_conLai;
	public double no_goc;
	public String overduedate;
	public double lai_cong_don;
	public double paid;
	public String mnemonic;	
}
