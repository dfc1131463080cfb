/*
 * Response whose result carries the transaction id of an auction action.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_TF_OE_AUC_ActionResponse extends ResponseData {
    public FO_TF_OE_AUC_ActionResult result;
}
