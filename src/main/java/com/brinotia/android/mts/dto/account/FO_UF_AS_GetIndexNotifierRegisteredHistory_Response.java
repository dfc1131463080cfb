/*
 * Response whose result lists history entries, one FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO
 * per entry.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_AS_GetIndexNotifierRegisteredHistory_Response extends ResponseData {
	public ArrayList<FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO> result;
}
