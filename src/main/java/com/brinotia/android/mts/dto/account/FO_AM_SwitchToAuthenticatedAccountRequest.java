/*
 * Request carrying the account number to switch to.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_AM_SwitchToAuthenticatedAccountRequest extends RequestParam{
    public String targetAccountNo;
}
