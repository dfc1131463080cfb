package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

/**
 * Request to cancel a put-through order by id, confirmed with the PIN.
 */
public class FO_TF_OE_PT_Cancel_PutThroughOrderRequest extends RequestParam {
    // id cua lenh
    public int id;
    // ma PIN
    public String pinCode;
}
