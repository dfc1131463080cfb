/*
 * Cancel request naming the account, order PIN and the id of the order to cancel.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_OE_CancelOrderRequest extends RequestParam {
	
	public String accountNo;
	public String orderPin;
	
	public String id;

}
