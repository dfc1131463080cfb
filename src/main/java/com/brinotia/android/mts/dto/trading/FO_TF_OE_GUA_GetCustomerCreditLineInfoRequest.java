/*
 * Paged query for credit line info of one account, by page index and size.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_OE_GUA_GetCustomerCreditLineInfoRequest extends RequestParam {
    public String accountNo;
    public int pageIndex;
    public int pageSize;
}
