/*
 * Multi-order request like FO_TF_OE_NewOrderListRequest, with the same string lists under names
 * ending in List, plus an int orderType; orderPin and metaData stay single values.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.util.ArrayList;

public class FO_TF_OE_NewOrderList_MortageSellRequest extends RequestParam {

	public ArrayList<String> accountNoList;
	public ArrayList<String> marketList;
	public String orderPin;
	public int orderType;
	
	public ArrayList<String> secSymbolList;
	public ArrayList<String> sideList;
	public ArrayList<String> volumeList;
	public ArrayList<String> priceList;
	public ArrayList<String> conPriceList;	
	public ArrayList<String> stopPriceList;	
	public ArrayList<String> publishVolList;
	
	public String metaData;
	
}
