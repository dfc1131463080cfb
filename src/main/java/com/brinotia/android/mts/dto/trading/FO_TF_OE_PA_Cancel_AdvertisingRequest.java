package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

/**
 * Request to cancel an advertising order, identified by its id and confirmed with the PIN.
 */
public class FO_TF_OE_PA_Cancel_AdvertisingRequest extends RequestParam {
    // id cua lenh
    public int id;
    // ma PIN
    public String pinCode;
}
