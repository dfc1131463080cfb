/*
 * Request carrying only an account number as a string.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_OC_NumberOfConfirmOrdersRequest extends RequestParam {
    public String accountNo;
}
