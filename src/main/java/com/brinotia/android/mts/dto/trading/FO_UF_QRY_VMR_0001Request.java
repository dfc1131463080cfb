/*
 * Parameters for the margin account query: account number, sort field and direction, and page size
 * and index.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_QRY_VMR_0001Request extends RequestParam {
    public String accountNo;
    public String sortNode;
    public int sortType;
    public int pageSize;
    public int pageIndex;
}
