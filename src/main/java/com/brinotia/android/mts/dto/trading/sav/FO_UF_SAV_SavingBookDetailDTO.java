/*
 * One detail entry; amount is a boxed Double, so it can be null.
 */
package com.brinotia.android.mts.dto.trading.sav;

public class FO_UF_SAV_SavingBookDetailDTO {
	public Double amount;
	public String date;
	public int type;
}
