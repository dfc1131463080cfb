/*
 * Response whose result is a single String added to ResponseData.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class TF_OS_FVActionResponse extends ResponseData {
	public String result;
}
