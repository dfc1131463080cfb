/*
 * Response whose result holds a list of FO_UF_AS_GetNotifierDTO entries, or null when unset.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

import java.util.ArrayList;

public class FO_UF_AS_GetNotifierRespone extends ResponseData {
    public ArrayList<FO_UF_AS_GetNotifierDTO>  result;
}
