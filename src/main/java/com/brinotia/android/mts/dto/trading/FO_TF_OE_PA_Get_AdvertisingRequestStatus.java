package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

/**
 * Status filter for advertising orders. Unlike the plain request, it has no date range.
 */
public class FO_TF_OE_PA_Get_AdvertisingRequestStatus extends RequestParam {
    // id cua lenh
    public int id;
    // ma chung khoan
    public String symbol;
    // tai khoan thuong du dung voi dk status = 1 => status 0 => truyen mac dinh bang 0
    public String accountNo;
    // lot
    public int lotNumber;
    //loai lenh (Mua/Ban)
    public String side;
    //trang thai quang ba
    public int status;
    public int pageIndex;
    public int pageSize;
}
