package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Request carrying the old and new password and the old and new pin, all as strings.
 */
public class FO_AM_CP_ChangePasswordPinRequest extends RequestParam {
    public String oldPassword;
    public String oldPin;
    public String newPassword;
    public String newPin;
}
