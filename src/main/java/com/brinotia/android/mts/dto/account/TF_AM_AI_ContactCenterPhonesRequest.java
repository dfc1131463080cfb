/*
 * Request extending RequestParam whose one added field is the string Accountno.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class TF_AM_AI_ContactCenterPhonesRequest extends RequestParam {
    public String Accountno;
}
