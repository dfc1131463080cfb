/*
 * Response whose result is a list of TF_OS_NightOrderDataDto rows.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class TF_OS_NightOrderResponse extends ResponseData {
	public ArrayList<TF_OS_NightOrderDataDto> result;
}
