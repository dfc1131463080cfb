/*
 * Request with a String value and name, int action and type fields, and a long favoriteId.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class TF_OS_FVActionRequest extends RequestParam {
	public String value;
	public int action;
	public int type;
	public long favoriteId;
	public String name;
}
