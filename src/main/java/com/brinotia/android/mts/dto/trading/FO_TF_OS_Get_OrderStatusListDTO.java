package com.brinotia.android.mts.dto.trading;

/**
 * Per-order result row with orderNo, orderId, retCode and errorMsg strings.
 */
public class FO_TF_OS_Get_OrderStatusListDTO {

	public String orderNo;
	public String retCode;
	public String errorMsg;
	public String orderId;
}
