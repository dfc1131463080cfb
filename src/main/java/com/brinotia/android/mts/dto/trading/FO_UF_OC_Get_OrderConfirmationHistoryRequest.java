/*
 * Filters for confirmation history: beginDate and endDate as strings, filterType, customer,
 * account, symbol, side and orderStatus, plus pageIndex and pageSize.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_OC_Get_OrderConfirmationHistoryRequest extends RequestParam {
    public String beginDate;
    public String endDate;
    public int filterType;
    public String realCustomerId;
    public String accountNo;
    public String symbol;
    public String side;
    public int orderStatus;
    public int pageIndex;
    public int pageSize;
}
