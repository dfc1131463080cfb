/*
 * Per-entry outcome whose coreErrorMsg starts empty rather than null.
 */
package com.brinotia.android.mts.dto.trading;

public class TF_COO_NO_NewOrderListDto {
	public int retCode;
	public String message;
	public String refOrderId;
	public String clientId;
	public String coreErrorMsg = "";
}
