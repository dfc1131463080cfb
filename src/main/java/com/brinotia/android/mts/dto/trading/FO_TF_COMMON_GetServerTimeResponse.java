/*
 * Response whose result is the server time as a plain String.
 */
package com.brinotia.android.mts.dto.trading;

import com.brinotia.android.mts.dto.ResponseData;

public class FO_TF_COMMON_GetServerTimeResponse  extends ResponseData{
    public String result;
}
