/*
 * Cancel request with account and id lists, plus one orderPin and one metaData shared by the whole
 * request.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.util.ArrayList;

public class TF_OE_CancelTrading extends RequestParam {
	public ArrayList<String> accountNoList;
	public ArrayList<String> idList;
	public String orderPin;
	public String metaData;
}
