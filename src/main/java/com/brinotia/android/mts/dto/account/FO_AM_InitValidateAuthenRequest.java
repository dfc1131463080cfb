package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Request with an account number, a function name and an int authentication type.
 */
public class FO_AM_InitValidateAuthenRequest extends RequestParam {
    public String accountNo;
    public String functionName;
    public int authenType;
}
