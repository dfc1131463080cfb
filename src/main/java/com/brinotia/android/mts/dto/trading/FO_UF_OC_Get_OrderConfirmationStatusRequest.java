/*
 * Parameters for the order confirmation status query: customer and account, status filter, date
 * range, symbol, side, and page size and index.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_OC_Get_OrderConfirmationStatusRequest extends RequestParam {

    public String realCustomerId;
    public int orderStatus;
    public String beginDate;        //(DD/MM/YYYY)
    public String endDate;          //(DD/MM/YYYY)
    public int    pageIndex;
    public int pageSize;
    public String symbol;
    public String side;             //(*= Bất kỳ; B = Mua; S = Bán)
    public String accountNo;
}
