/*
 * Bulk cancel request that takes account numbers and order ids as String lists, plus one order
 * PIN.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.util.ArrayList;

public class FO_TF_COO_CancelOrderListRequest  extends RequestParam {
	public ArrayList<String> accountNoList;
	public String orderPin;
	public ArrayList<String> idList;
}
