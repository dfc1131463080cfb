/*
 * Status query filters; unlike the history request, status is a String defaulting to "0", and
 * pageIndex and pageSize start at 0.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_CA_GetAdvanceStatusRequest extends RequestParam {
    public  String beginTradeDate;
    public  String endTradeDate;
    public  String status= "0";
    public  String accountNo;
    public String contractNo;
    public  String  beginAdvDate;
    public  String endAdvDate;
    public  int pageIndex=0;
    public  int pageSize = 0;


}
