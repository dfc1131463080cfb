/*
 * Unlike the other responses here, it does not extend ResponseData; its only field is a result
 * typed by an empty nested class.
 */
package com.brinotia.android.mts.dto.account.cc;

public class FO_AM_CC_CheckAgent_Response {
	public CheckAgentResItem result;
	
	class CheckAgentResItem {
		
	}
}
