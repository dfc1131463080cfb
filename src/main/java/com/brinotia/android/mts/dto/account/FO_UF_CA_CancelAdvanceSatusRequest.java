/*
 * Request carrying only a contract number, sent as a string.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_CA_CancelAdvanceSatusRequest extends RequestParam {
    public String contractNo;
}
