/*
 * Cancel request naming an account, an id string and an orderPin.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class TF_COO_NO_CancelOrderRequest extends RequestParam {
	public String accountNo;
	public String id;
	public String orderPin;
}
