/*
 * Request naming the account number to set as the default account.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_AM_SetDefaultAccountRequest extends RequestParam {
    public String accountNo;
}
