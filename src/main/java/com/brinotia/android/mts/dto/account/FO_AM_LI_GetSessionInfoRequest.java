/*
 * Request for the session list; it adds no fields to what RequestParam carries.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.RequestParam;

public class FO_AM_LI_GetSessionInfoRequest extends RequestParam{
}
