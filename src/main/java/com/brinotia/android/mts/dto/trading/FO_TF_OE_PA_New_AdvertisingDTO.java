/*
 * Holds the partnerCode and transactionId of the response as strings.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_TF_OE_PA_New_AdvertisingDTO {
    public String partnerCode;
    public String transactionId;
}
