/*
 * Reply body for signing order confirmations: contract, result code, OTP type, partner code, and
 * order and matched volumes and prices.
 */
package com.brinotia.android.mts.dto.trading;

public class FO_UF_OC_SignOrderListDTO {
    public String contractNo;
    public int result;
    public String otpType;
    public int orderVolume;
    public int canceledVolume;
    public String partnerCode;
    public int orderPrice;
    public int matchedPrice;
    public int macthedVolume;
    public int orderConfirmationID;
}
