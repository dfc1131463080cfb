/*
 * Request to place an order with one effective date and an int warning type. It has no price
 * field, and volume is a String.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_COO_PRO_NewOrderRequest extends RequestParam {
    public String accountNo;
    public String orderPin;
    public String secSymbol;
    public String volume;

    public int warningType;
    public String effectiveDate;
    public String side;
    public String metaData;

    public String market;
}
