/*
 * Request carrying three token strings, token1 to token3, for the synchronize call.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_AM_Token_SynchronizeRequest extends RequestParam {
    public String token1;
    public String token2;
    public String token3;
}
