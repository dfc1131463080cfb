/*
 * Batch order request made of separate String lists plus one cooType, pin and metaData for the
 * whole request. Nothing here ties the list lengths together, and toString builds a multi-line log
 * text from most of the fields.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.util.ArrayList;

public class TF_COO_NO_NewOrderListRequest extends RequestParam {
	public ArrayList<String> accountNoList;
	public ArrayList<String> marketList;
	public ArrayList<String> symbolList;
	public ArrayList<String> sideList;
	public ArrayList<String> volumeList;
	public ArrayList<String> priceList;
	public ArrayList<String> stopPrice;
	public ArrayList<String> conPriceList;
	public ArrayList<String> publishVol;
	public ArrayList<String> clientIdList;
	public int cooType;
	public String pin;
	public String metaData;

	/**
	 * Starts with customerId, which is inherited from the superclass chain. Each list is printed
	 * through ArrayList.toString, so sideList [B, S] gives "sideList: [B, S]" and a null list
	 * gives "null". clientIdList and metaData are left out, and symbolList and volumeList appear
	 * under the labels secSymbolList and volumneList.
	 */
	@Override
	public String toString()
	{
		String id = "customerId: " + customerId + "\n";
		String listAccNo = "accountNoList: " + accountNoList + "\n";
		String markets = "marketList: " + marketList + "\n";
		// The PIN is masked so it never ends up in logs
		String pinStr = "pin: " + (pin == null ? null : "***") + "\n";
		String secSymbols = "secSymbolList: " + symbolList + "\n";
		String sides = "sideList: " + sideList + "\n";
		String volumnes = "volumneList: " + volumeList + "\n";
		String prices = "priceList: " + priceList + "\n";
		String conPriceListStr = "conPriceList: " + conPriceList + "\n";
		String stopPriceStr = "stopPrice: " + stopPrice + "\n";
		String publishVolStr = "publishVol: " + publishVol + "\n";
		String cooTypeStr = "cooType: " + cooType;
		return ">>> TF_COO_NO_NewOrderListRequest\n" + id + listAccNo + markets + pinStr + secSymbols + sides + volumnes
				+ prices + conPriceListStr + stopPriceStr + publishVolStr + cooTypeStr;
	}
}
