/*
 * Request to change an existing order. Every new value, including volume and prices, travels as a
 * string, alongside the order id, market, metadata and order pin.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_COO_NO_ChangeOrderRequest extends RequestParam {
    public String newAccount;
    public String newSymbol;
    public String newSide;
    public String newVolume;
    public String newPrice;
    public String newConPrice;
    public String metaData;
    public String id;
    public String market;
    public String orderPin;
}
