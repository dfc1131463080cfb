/*
 * Carries the common status fields of a server response and interprets its ret code.
 * isLogonRetCodeOK accepts success codes and the codes MTSHelper lists as acceptable for login.
 * getErrorString turns the code into display text. hasError treats any code other than "0", "1",
 * "2" and "38" as an error, and forces a logout for the codes hasForceLogoutRetCode lists.
 */
package com.brinotia.android.mts;

import com.brinotia.android.mts.dto.trading.MessageLangDto;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import vn.brinotia.bvsc.mts.R;

public class APIResponse {
    public String retCode;
    public String coreErrorMsg = "";
    public String errorMsg;
    public int rowCount = 0;
    public String responseType;
    public MessageLangDto messageObject;

    public Boolean isLogonRetCodeOK() {
        if (MTSHelper.isRetCodeSuccess(this.retCode)) {
            return true;
        }
        // Some non-success ret codes still allow the user to log in
        if (MTSHelper.isAcceptableLoginRetCode(this.retCode)) {
            return true;
        }

        return false;
    }

    public String getErrorString() {
        String strErrorMsg;
        // An absent or "0" code has no mapped message, so the application name string is shown
        // instead. Any other code is resolved by Utils together with the server's coreErrorMsg.
        if (this.retCode == null || this.retCode.length() == 0 || this.retCode.equals("0")) {
            strErrorMsg = MTSHelper.context.getString(R.string.applicationName);
        } else {
            strErrorMsg = Utils.getErrorString(this.retCode, coreErrorMsg);
        }
        return strErrorMsg;
    }

    public Boolean hasError() {
        Boolean hasError = (this.retCode != null && this.retCode.length() > 0);

        if (hasError) {
            hasError = !this.retCode.equals("0") && !this.retCode.equals("2") && !this.retCode.equals("1") && !this.retCode.equals("38");
        }
        // Force logout for session-ending ret codes
        if (hasError) {
            if (this.hasForceLogoutRetCode()) {
                // Calling hasError therefore has a side effect: for "29", for example, it returns
                // true and also logs the user out with the text from getErrorString.
                MTSHelper.forceLogout(this.getErrorString(), true);
            }
        }

        return hasError;
    }

    public Boolean hasForceLogoutRetCode() {
        if ("30".equals(this.retCode) || "9".equals(this.retCode) || "29".equals(this.retCode) ||
                "37".equals(this.retCode) || "207".equals(this.retCode)) {
            return true;
        }
        return false;
    }
}
