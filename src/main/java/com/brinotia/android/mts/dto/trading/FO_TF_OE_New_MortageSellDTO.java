/*
 * Holds the id and transactionId of the response, both as strings.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_OE_New_MortageSellDTO {
    public String id;
    public String transactionId;
}
