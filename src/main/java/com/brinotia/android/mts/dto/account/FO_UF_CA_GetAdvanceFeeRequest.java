/*
 * Request with account, an int type, trade date, and net and maximum amounts as strings.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_CA_GetAdvanceFeeRequest extends RequestParam {
    public String accountNo;
    public int type;
    public String tradeDate;
    public String netAdvance;
    public String maximumCanAdvance;
}
