package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

/**
 * History or status query; pass -1 in xtype or status to disable that filter.
 */
public class FO_UF_RIR_GetHistoryOrStatusRequest extends RequestParam {
    public String accountNo;
    public int xtype;   //(-1:both, 0:Mua, 1:bán)
    public String symbol;
    public int status;  //(-1:All, 0:New register, 1: Đã hủy, 2: Đã xác nhận, 3: Đã hủy bỏ đăng ký)
    public String beginDate;    //(DD/MM/YYYY)
    public String endDate;      //(DD/MM/YYYY)
    public int pageIndex;
    public int pageSize;
}
