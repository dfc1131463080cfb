package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Request that carries a register string and a code on top of RequestParam.
 */
public class FO_AM_AI_RegisterEmailInfoRequest extends RequestParam {
    public String register;
    public String code;

}
