/*
 * Detail request naming the book by bookSavingId within accountNo.
 */
package com.brinotia.android.mts.dto.trading.sav;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_SAV_SavingBookDetailRequest extends RequestParam {
	
	public String bookSavingId;
	public String accountNo;
}
