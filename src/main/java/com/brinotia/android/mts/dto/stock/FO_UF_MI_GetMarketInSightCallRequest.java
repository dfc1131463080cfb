/*
 * Request fields for market insight calls on a stock in a given language.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_MI_GetMarketInSightCallRequest extends RequestParam {
    public String stockSymbol;
    public int langId;
}
