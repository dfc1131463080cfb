package com.brinotia.android.mts.dto.trading.sav;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_OTH_SAV_CreateRequestForSavingResponse extends ResponseData{
	public FO_UF_OTH_SAV_CreateRequestForSavingDTO result;
}
