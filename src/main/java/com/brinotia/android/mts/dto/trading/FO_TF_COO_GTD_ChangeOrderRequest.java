/*
 * Request to amend a date-ranged order. It identifies the order by account, PIN and id, then
 * carries the new symbol, side, volume, prices and dates as Strings. newmatchType is the only int
 * field, so it defaults to 0 rather than null.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_COO_GTD_ChangeOrderRequest   extends RequestParam {
    public String accountNo;
    public String orderPin;
    public String id;

    public String newSecSymbol;
    public String newSide;
    public String newVolume;
    public String newPrice;
    public String newConPrice;
    public String newBeginEffectiveDate;
    public String newEndEffectiveDate;
    public int newmatchType;
    public String market;
	public String metaData;
}
