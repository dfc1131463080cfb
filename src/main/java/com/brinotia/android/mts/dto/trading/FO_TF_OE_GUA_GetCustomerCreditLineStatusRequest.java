/*
 * Paged query for credit line status entries of one account.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_OE_GUA_GetCustomerCreditLineStatusRequest extends RequestParam {
    public String accountNo;
    public int pageIndex;
    public int pageSize;
}
