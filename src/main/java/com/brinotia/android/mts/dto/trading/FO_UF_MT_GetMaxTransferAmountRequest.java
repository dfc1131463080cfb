package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

/**
 * Request carrying accountNo and type as strings for the maximum transfer amount.
 */
public class FO_UF_MT_GetMaxTransferAmountRequest extends RequestParam {
    public String accountNo;
    public String type;
}
