/*
 * Request carrying a trade date and account number, both strings.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_CA_SellOrderInfoDetailRequest extends RequestParam {
    public String tradeDate;
    public String accountNo;
}
