/*
 * Request updating an internal account for an account number, with a reason text and integer Type
 * and Status codes.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_AM_UpdateInternalAccountRequest extends RequestParam {
    public String InternalACcount;
    public String Accountno;
    public String Reason;
    public int Type;
    public int Status;
}
