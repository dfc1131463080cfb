/*
 * Request extending RequestParam with a serial number, token code, PIN and an int type.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class TF_AM_AI_Change_AuthenticateRequest extends RequestParam {
    public String serialNumber;
    public String tokenCode   ;
    public String pin         ;
    public int    type ;
}
