/*
 * Response whose result lists registered notifiers, one FO_UF_AS_GetNotifierRegistered_DTO per
 * entry.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_AS_GetNotifierRegistered_Response extends ResponseData {
	public ArrayList<FO_UF_AS_GetNotifierRegistered_DTO> result;
}
