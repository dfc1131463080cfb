/*
 * Request to place an order with begin and end effective dates. volume, price and conPrice are
 * Strings, so numbers must be formatted before they are assigned. matchType is an int.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_COO_GTD_NewOrderRequest  extends RequestParam {
	public String accountNo;
	public String orderPin;
	public String secSymbol;
	public String volume;
	public String price ;
	public String side  ;
	public int matchType ;
	public String market ;
	public String conPrice ;
	public String beginEffectiveDate;
	public String endEffectiveDate;
	public String metaData;
}
