/*
 * Parameters submitting a rights registration: account, contract number, confirmation code and OTP
 * type.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

public class FO_UF_RIR_SubmitRightInfoRegistrationRequest extends RequestParam {
    public String accountNo;
    public String contractNo;
    public String confirmCode;

    // 1 : SMS otp
    // 2 : Token OTP
    public int otpType;

}
