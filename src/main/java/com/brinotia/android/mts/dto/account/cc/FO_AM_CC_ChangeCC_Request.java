/*
 * Request type that declares no fields of its own beyond RequestParam.
 */
package com.brinotia.android.mts.dto.account.cc;

import com.brinotia.android.mts.RequestParam;

public class FO_AM_CC_ChangeCC_Request extends RequestParam {
}
