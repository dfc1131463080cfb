package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

/**
 * Cancels a rights registration; here otpType is a String rather than an int.
 */
public class FO_UF_RIR_RefuseRightRegistrationRequest extends RequestParam {
    public String token;
    public String camastId;
    public String accountNo;
    public String otpType;//(Phan biet OTP Token va OTP SMS)
    public int id;//(Hanh dong can huy dang ky tham du quyen)
}
