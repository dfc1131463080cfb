/*
 * Paged query for an account's registered notifiers, carrying notifyAction, an effective date
 * range, pageSize and pageNumer.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_AS_GetNotifierRegistered_Request extends RequestParam  {
	public String accountNo;
	public int notifyAction;
	public String effectiveFromDate;
	public String effectiveToDate;
	public int pageSize;
	public int pageNumer;
	
	public FO_UF_AS_GetNotifierRegistered_Request() {
	}
}
