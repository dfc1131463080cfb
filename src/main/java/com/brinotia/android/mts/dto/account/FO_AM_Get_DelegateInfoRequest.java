package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Delegate info request that adds an account number; its toString prints a header line, then
 * customerId and accountNo on separate lines.
 */
public class FO_AM_Get_DelegateInfoRequest extends RequestParam {
    public String accountNo;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(">>> FO_AM_Get_DelegateInfoRequest\n");
        // customerId is inherited from RequestParam, and a null field is appended as the text
        // null.
        builder.append("customerId").append(" = ").append(customerId).append("\n");
        builder.append("accountNo").append(" = ").append(accountNo);
        return builder.toString();
    }
}
