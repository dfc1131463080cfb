/*
 * Response whose result is a list of FO_UF_SAV_SavingBookDetailDTO entries.
 */
package com.brinotia.android.mts.dto.trading.sav;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_SAV_SavingBookDetailResponse extends ResponseData {
	public ArrayList<FO_UF_SAV_SavingBookDetailDTO> result;
}
