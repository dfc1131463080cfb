package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

/**
 * Query keyed by orgCoreOrderID, coreOrderID, parentRefOrderID and refOrderID, plus pageSize and
 * pageNumber.
 */
public class FO_TF_OS_SEL_SubOrderInfoRequest extends RequestParam{

	public String orgCoreOrderID,  coreOrderID, parentRefOrderID,refOrderID;
	public int pageSize, pageNumber;
	
}
