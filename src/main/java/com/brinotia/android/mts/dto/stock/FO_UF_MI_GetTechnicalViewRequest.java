/*
 * Request parameters asking for the technical view of one stock symbol.
 */
package com.brinotia.android.mts.dto.stock;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_MI_GetTechnicalViewRequest extends RequestParam {
    public String stockSymbol;
}
