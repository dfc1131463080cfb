package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Request that adds an account number to the RequestParam fields.
 */
public class FO_AM_GetBankAccountRequest extends RequestParam {
    public String accountNo;
}
