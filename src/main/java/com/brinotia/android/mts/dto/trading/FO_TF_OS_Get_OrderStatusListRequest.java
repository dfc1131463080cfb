package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

/**
 * Request with an int action, int paging, and accountNo and idList strings.
 */
public class FO_TF_OS_Get_OrderStatusListRequest extends RequestParam{
	public int action,pageIndex,pageSize;
	public String accountNo,idList;

}
