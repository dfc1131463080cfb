/*
 * Response whose result lists account entries, one TF_AM_AI_AccountListResult2 per entry.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_AM_SwitchToAuthenticatedAccountResponse extends ResponseData {
    public ArrayList<TF_AM_AI_AccountListResult2> result;
}
