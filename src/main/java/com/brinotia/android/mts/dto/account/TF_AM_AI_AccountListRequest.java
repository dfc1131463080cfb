/*
 * Request by account number with int paging fields.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class TF_AM_AI_AccountListRequest extends RequestParam {
    public String accountNo;
    public int pageIndex; // default value = 0;
    public int pageSize; // default value = 0;
}
