/*
 * Paged history query for one account's notifiers, carrying notifyAction, symbol, market, a
 * fromDate to toDate range, pageSize and pageNumer.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_AS_GetIndexNotifierRegisteredHistory_Request extends RequestParam {
    public String accountNo;
    public long notifyAction;
    public String symbol;
    public String market;
    public long pageSize;
    public long pageNumer;
    public String fromDate;
    public String toDate;
}
