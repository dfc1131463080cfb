/*
 * One deal row in which dealVolume, dealPrice, sumCOMM and sumVAT are doubles, and the date and
 * time are Strings.
 */
package com.brinotia.android.mts.dto.trading;

public class TF_OS_DealInfoDataDto {
	public double dealVolume;
	public double dealPrice;
	public String dealTime;
	public double sumCOMM;
	public double sumVAT;
	public String dealDate;
}
