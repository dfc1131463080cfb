/*
 * Two strings: an email and a return code.
 */
package com.brinotia.android.mts.dto.account;

public class ForgotPinResponseDto {
    public String  email;
    public String  retCode;
}
