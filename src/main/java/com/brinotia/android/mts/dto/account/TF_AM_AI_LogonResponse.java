/*
 * Response extending ResponseData whose result is a TF_AM_AI_LogonResult wrapper.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class TF_AM_AI_LogonResponse extends ResponseData {

	public TF_AM_AI_LogonResult  result    ;
}
