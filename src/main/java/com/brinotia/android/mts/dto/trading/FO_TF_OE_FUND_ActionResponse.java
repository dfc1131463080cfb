/*
 * Response whose result carries the transaction id of a fund action.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_TF_OE_FUND_ActionResponse extends ResponseData {
    public FO_TF_OE_FUND_ActionResult result;
}
