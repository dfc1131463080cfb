/*
 * Plain holder for one saved account: customer ID, name and password.
 */
package com.brinotia.android.baoviet;

public class FrequentlyAccountDTO {
	public String customerID;
	public String customerName;
	public String password;

}
