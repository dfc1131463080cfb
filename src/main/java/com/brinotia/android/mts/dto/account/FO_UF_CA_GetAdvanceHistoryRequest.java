/*
 * Filters for history: trade and advance date ranges, an int status, account and contract, plus
 * int pageIndex and pageSize that are 0 until set.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_CA_GetAdvanceHistoryRequest extends RequestParam {
    public  String beginTradeDate;
    public  String endTradeDate;
    public  int status;
    public  String accountNo;
    public String contractNo;
    public  String  beginAdvDate;
    public  String endAdvDate;
    public  int pageIndex;
    public  int pageSize;


}
