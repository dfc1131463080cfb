/*
 * Holds only the partnerCode returned after retrieving credit from an account.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoDTO {
    public String partnerCode;
}
