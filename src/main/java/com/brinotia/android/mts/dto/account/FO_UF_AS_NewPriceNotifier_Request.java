/*
 * Request fields for a new notifier on one symbol: min and max price, max buy price, min sell
 * price, max volume and an effective date range, every value a string.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_AS_NewPriceNotifier_Request extends RequestParam {

    public String accountNo;
    public String effectiveFromDate;
    public String effectiveToDate;
    public String maxBuyPrice;
    public String maxPrice;
    public String maxVolume;
    public String minPrice;
    public String minSellPrice;
    public String symbol;


}
