package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.RequestParam;

/**
 * Request selecting notifications by accountNo and type, both strings.
 */
public class FO_UF_AS_GetNotificationRequest extends RequestParam {
    public String accountNo;
    public String type;
}
