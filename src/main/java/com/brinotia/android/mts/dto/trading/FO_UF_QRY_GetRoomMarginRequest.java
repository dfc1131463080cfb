/*
 * Asks for room figures for one account and stock symbol.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_QRY_GetRoomMarginRequest extends RequestParam {
    public String accountNo;
    public String stockSymbol;
}
