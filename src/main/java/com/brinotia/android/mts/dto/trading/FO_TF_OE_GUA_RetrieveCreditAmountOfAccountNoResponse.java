/*
 * Response whose result is a single record carrying a partnerCode string.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse extends ResponseData {
    public FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoDTO result;
}
