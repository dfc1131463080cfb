/*
 * Result holding a long orderId and a String transactionId.
 */
package com.brinotia.android.mts.dto.trading;

public class TF_COO_NO_NewOrderDTO {
	public long orderId;
	public String transactionId;
}
