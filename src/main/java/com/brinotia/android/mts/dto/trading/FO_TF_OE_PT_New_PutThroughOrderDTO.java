/*
 * Holds the id and transactionId of the response as strings.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_OE_PT_New_PutThroughOrderDTO {
    public String id;
    public String transactionId;
}
