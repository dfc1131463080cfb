/*
 * Parameters for a new FO_TF_OE_New_MortageSell order: account, market, PIN, symbol, side, volume
 * and prices as strings, orderType as an int, plus channelId and metaData.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_OE_New_MortageSellRequest extends RequestParam {
    public String accountNo;
    public String market;
    public String orderPin;
    public String secSymbol;
    public String side;
    public String volume;
    public String price;
    public String conPrice;
    public String publishVol;
    public String stopPrice;
    public int orderType;
    public String channelId;
    public String metaData;
}
