/*
 * Request to retrieve a long credit amount from an account, with a description; Serializable.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

import java.io.Serializable;

public class FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest extends RequestParam implements Serializable {
    public String accountNo;
    public long amount;
    public String desc;
}
