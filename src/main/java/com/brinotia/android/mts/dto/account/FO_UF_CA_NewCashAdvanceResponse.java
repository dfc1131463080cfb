/*
 * Response whose result is a single string value, null when unset.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_UF_CA_NewCashAdvanceResponse extends ResponseData {
    public String result;

}
