/*
 * Response on ResponseData whose result is typed by an empty nested class, so it exposes no
 * fields.
 */
package com.brinotia.android.mts.dto.account.cc;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_AM_CC_GetSubId_Response extends ResponseData {
	
	public GetSubIdResItem result;
	
	class GetSubIdResItem {
		
	}
}
