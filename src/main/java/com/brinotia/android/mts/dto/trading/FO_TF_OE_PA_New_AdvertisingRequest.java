/*
 * Parameters for a new advertising entry. confirmCode, symbol, side, secpartner, market, pinCode
 * and contractInfo are strings. lotNumber, price, volume and priceType are ints, while
 * FO_TF_OE_PA_Get_AdvertisingDTO holds price and volume as longs.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.io.Serializable;

public class FO_TF_OE_PA_New_AdvertisingRequest extends RequestParam implements Serializable{
    public String confirmCode;
    public String symbol;
    public int lotNumber;
    public int price;
    public int volume;
    public int priceType;
    public String side;
    public String secpartner;
    public String market;
    public String pinCode;
    public String contractInfo;
}
