/*
 * Bulk cancel request in which the account and id lists are single Strings, not collections.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_OE_Cancel_OrderListRequest  extends RequestParam {
	public String accountNoList;
	public String orderPin;
	public String idList;
}
