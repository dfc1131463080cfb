/*
 * Response that wraps one placed date-ranged order in result.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_TF_COO_GTD_NewOrderResponse extends ResponseData {
	public FO_TF_COO_GTD_NewOrder result;
}
