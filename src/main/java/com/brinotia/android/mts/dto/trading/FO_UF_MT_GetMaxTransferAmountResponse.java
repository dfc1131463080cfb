package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

/**
 * result is a primitive long, so it reads 0 when never set.
 */
public class FO_UF_MT_GetMaxTransferAmountResponse extends ResponseData {
    public long result;
}
