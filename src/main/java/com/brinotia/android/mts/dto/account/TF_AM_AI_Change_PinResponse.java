/*
 * Response extending ResponseData whose only added field is a string result.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class TF_AM_AI_Change_PinResponse extends ResponseData {
    public String result;
}
