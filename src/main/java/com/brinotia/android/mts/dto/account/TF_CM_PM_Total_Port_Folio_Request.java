/*
 * Request extending RequestParam carrying a target customer ID, a symbol, and paging through
 * pageindex and pagesize.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class TF_CM_PM_Total_Port_Folio_Request extends RequestParam {
    public String targetcustomerId;
    public String symbol          ;
    public int    pageindex       ;
    public int    pagesize        ;
}
