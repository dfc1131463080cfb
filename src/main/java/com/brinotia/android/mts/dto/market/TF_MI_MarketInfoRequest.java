/*
 * Request for a market's info; toString prints the market together with the inherited customer and
 * session ids.
 */
package com.brinotia.android.mts.dto.market;

import com.brinotia.android.mts.RequestParam;

public class TF_MI_MarketInfoRequest extends RequestParam {
    
    public String market;
    
    @Override
    public String toString() {
        String log = "--- TF_MI_MarketInfoRequest\n";
        log += "customerId: " + customerId + "\n";
        log += "market: " + market + "\n";
        log += "sessionId: " + sessionId;
        return log;
    }
}
