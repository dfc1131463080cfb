/*
 * Holds only the transaction id returned for a fund action.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_OE_FUND_ActionResult {
    public String transactionId;
}
