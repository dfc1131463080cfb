/*
 * Response holding one FO_UF_ST_Get_ValCanTransFromMarginDTO as result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_ST_Get_ValCanTransFromMarginResponse extends ResponseData {
	public FO_UF_ST_Get_ValCanTransFromMarginDTO result;
}
