/*
 * Response whose result is one ForgotPinResponseDto, not a list.
 */
package com.brinotia.android.mts.dto.account;

import com.brinotia.android.mts.dto.ResponseData;

public class ForgotPinResponseResultAsObject extends ResponseData {
    public ForgotPinResponseDto result;
}
