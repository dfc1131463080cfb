/*
 * Response on ResponseData whose result holds the list of CC records found.
 */
package com.brinotia.android.mts.dto.account.cc;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_AM_CC_GetCC_Response extends ResponseData {
	
	public ArrayList<FO_AM_CC_GetCC_DTO> result;
	
}
