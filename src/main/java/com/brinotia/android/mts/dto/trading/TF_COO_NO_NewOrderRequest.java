/*
 * Single order request in which volume, price, stopPrice, conPrice and publishVol are Strings, so
 * any numeric parsing happens outside this class, while cooType is an int.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class TF_COO_NO_NewOrderRequest extends RequestParam {
	public String accountNo;
	public String market;
	public String secSymbol;
	public String side;
	public String volume;
	public String price;
	public String stopPrice;
	public String conPrice;
	public int cooType;
	public String orderPin;
	public String publishVol;
	public String metaData;

}
