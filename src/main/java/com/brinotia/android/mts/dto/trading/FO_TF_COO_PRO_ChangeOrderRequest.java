/*
 * Request to amend a single-date order by account, PIN and id. It carries a new volume, date,
 * warning type, symbol and side, but no price.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_COO_PRO_ChangeOrderRequest   extends RequestParam {

	public String accountNo;
	public String orderPin;
	public String id;

	public String newVolume;
	public String newEffectiveDate;

	public int newWarningType;
	public String newSecSymbol;
	public String newSide;
	public String metaData;
}
