/*
 * Paged query for CC records, using pageIndex and pageSize, filtered by CC customer id and CC
 * mobile.
 */
package com.brinotia.android.mts.dto.account.cc;

import com.brinotia.android.mts.RequestParam;

public class FO_AM_CC_GetCC_Request extends RequestParam {
	/** 
	 pageIndex
	    */
	public int pageIndex;
	/** 
	 CCCustomerId
	    */
	public String cCCustomerId;
	/** 
	 pageSize
	    */
	public int pageSize;
	/** 
	 CCMobile
	    */
	public String cCMobile;
	
}
