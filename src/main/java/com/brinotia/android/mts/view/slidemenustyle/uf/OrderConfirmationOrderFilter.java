/*
 * Holds a display name paired with a key for an order filter choice.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

public class OrderConfirmationOrderFilter {
	public String name;
	public String key;
	public OrderConfirmationOrderFilter(String name, String key) {
		super();
		this.name = name;
		this.key = key;
	}
	
}
