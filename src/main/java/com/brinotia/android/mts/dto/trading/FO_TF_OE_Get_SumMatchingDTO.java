/*
 * Groups matching summary detail rows under one account number.
 */
package com.brinotia.android.mts.dto.trading;

import java.util.ArrayList;

public class FO_TF_OE_Get_SumMatchingDTO {
	
	public String accountNo;
	public ArrayList<FO_TF_OE_Get_SumMatchingDetailDTO> detailList;
}
