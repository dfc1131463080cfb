/*
 * Asks for a page of rights entries for one account, by page size and index.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_RIR_GetRightInfoRequest extends RequestParam {
    public String accountNo;
    public int pageSize;
    public int pageIndex;
}
