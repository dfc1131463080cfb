/*
 * Cancel request naming a contractNo and a stockTransferId that starts at 0.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_ST_CancelStockTransferRequest extends RequestParam {
    public String contractNo;
    public long stockTransferId = 0;
}
