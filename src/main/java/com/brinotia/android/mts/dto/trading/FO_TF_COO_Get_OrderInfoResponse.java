/*
 * Response that lists Serializable order rows in result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_TF_COO_Get_OrderInfoResponse extends ResponseData {
	public ArrayList<FO_TF_COO_Get_OrderInfoDTOs> result;
}
