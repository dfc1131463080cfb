/*
 * One info entry returned in FO_UF_SAV_GetInfoResponse; every field is a String except iNTRATE,
 * which is a double.
 */
package com.brinotia.android.mts.dto.trading.sav;

public class FO_UF_SAV_GetInfoDTO {
	public String tDSRC;
	public String dISPLAY;
	public String iSCI;
	public String sCHDTYPE;
	public String aUTOWITHDRAW;
	public String eN_DISPLAY;
	public double iNTRATE;
	public String sPREADRATE;
	public String tDTERM;
	public String tERMCD;
	public String vALUECD;
}
