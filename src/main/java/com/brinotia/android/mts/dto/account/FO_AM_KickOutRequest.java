package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Request carrying a kick-out id, an int kick-out type and a user id.
 */
public class FO_AM_KickOutRequest extends RequestParam {
    public String kickOutId;
    public int kickOutType;
    public String userId;
}
