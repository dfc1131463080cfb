package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Account-info change request: new content, an int type, a pin token and a custody code.
 */
public class FO_AM_CAI_NewRequest extends RequestParam {
    public String content;
    public int type;
    public String pinToken;
    public String custodyCD;
}
