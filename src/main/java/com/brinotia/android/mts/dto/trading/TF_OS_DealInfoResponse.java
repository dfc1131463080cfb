/*
 * Response whose result is a list of TF_OS_DealInfoDataDto rows.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class TF_OS_DealInfoResponse extends ResponseData {
	public ArrayList<TF_OS_DealInfoDataDto> result;
}
