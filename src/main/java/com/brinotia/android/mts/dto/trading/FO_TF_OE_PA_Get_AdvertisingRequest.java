package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

/**
 * Filter for listing advertising orders. The paging fields pageIndex and pageSize pick which slice
 * of the list is returned.
 */
public class FO_TF_OE_PA_Get_AdvertisingRequest extends RequestParam {
    // id cua lenh
    public int id;
    // ma chung khoan
    public String symbol;
    // tai khoan thuong du dung voi dk status = 1 => status 0 => truyen mac dinh bang 0
    public String accountNo;
    //loai lenh (Mua/Ban/Chuyen khoan)
    public String side;
    //trang thai quang ba
    public int status;
    //ngay srk
    public String fromDate;
    /**
     * The date range pairs with fromDate. Both are plain strings, so their format is fixed by the
     * receiver.
     */
    public String toDate;
    public int pageIndex;
    public int pageSize;
    public int lotNumber;
}
