/*
 * One instance is built eagerly and returned by getInstance, and it holds these public fields, so
 * every caller reads and writes the same values.
 */
package com.brinotia.android.mts.dto.trading;

/**
 * Represent the order status of trading
 */
public class OrderStatusDTO {

    private static final OrderStatusDTO instance = new OrderStatusDTO();

	public String strStatus;
	public int imgStatus;
	public String detailStatus;

	private OrderStatusDTO() {
	}

    public static OrderStatusDTO getInstance() {
	     return instance;
	   }
}
