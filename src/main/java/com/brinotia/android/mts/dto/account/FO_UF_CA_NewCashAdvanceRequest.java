/*
 * Request for one cash advance: account, int type, and amount, trade date, PIN, net and maximum
 * values as strings.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_CA_NewCashAdvanceRequest  extends RequestParam {
    public String accountNo;
    public int type;
    public String cashAmount;
    public String tradeDate;
    public String pinCode;
    public String netAdvance;
    public String maximumAdvance;
}
