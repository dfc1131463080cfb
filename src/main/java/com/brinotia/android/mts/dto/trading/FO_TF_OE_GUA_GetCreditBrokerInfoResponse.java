/*
 * Response whose result is a single broker credit info record.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_TF_OE_GUA_GetCreditBrokerInfoResponse extends ResponseData {
    public FO_TF_OE_GUA_GetCreditBrokerInfoDTO result;
}
