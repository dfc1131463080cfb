/*
 * Deal lookup keyed by refOrderId, orderNo and accountNo, all Strings.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class TF_OS_DealInfoRequest extends RequestParam {
    public String refOrderId;
    public String orderNo;
    public String accountNo;
}
