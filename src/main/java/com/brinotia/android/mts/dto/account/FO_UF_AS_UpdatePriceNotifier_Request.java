/*
 * Carries the same nine fields as the new price notifier request plus notifierId, so all ten are
 * strings and numbers travel as text.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_AS_UpdatePriceNotifier_Request extends RequestParam {
    public  String notifierId;
    public  String accountNo;
    public String symbol;
    public String maxPrice;
    public String minPrice;
    public String maxBuyPrice;
    public String minSellPrice;
    public String maxVolume;
    public  String effectiveFromDate;
    public  String effectiveToDate;
}
