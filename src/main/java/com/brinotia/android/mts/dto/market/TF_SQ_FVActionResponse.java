/*
 * Response whose result is a single string rather than a list.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.dto.ResponseData;

public class TF_SQ_FVActionResponse extends ResponseData {

	public String result;
}
