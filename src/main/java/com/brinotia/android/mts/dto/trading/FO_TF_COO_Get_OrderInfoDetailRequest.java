/*
 * Request for one order's detail rows by account and int order id, paged by number and size.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_TF_COO_Get_OrderInfoDetailRequest extends RequestParam {

    public String accountNo;
    public int orderId;
    public int pageNumber;
    public int pageSize;
}
