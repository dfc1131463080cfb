/*
 * Plain holder of session, customer and target customer id strings, each initialised non-null.
 */
package com.brinotia.android.mts;

public class RequestParam {
	public String sessionId = "";
	public String customerId = "";
	public String targetCustomerId = "";
}
