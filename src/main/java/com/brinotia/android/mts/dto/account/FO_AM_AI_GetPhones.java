package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

/**
 * Phone entry built on RequestParam: an id and a phone number, with the SMS, CC and active flags
 * held as ints.
 */
public class FO_AM_AI_GetPhones extends RequestParam {
    public String id;
    public String phone;
    public int isSMS;
    public int isCC;
    public int isActive;
}
