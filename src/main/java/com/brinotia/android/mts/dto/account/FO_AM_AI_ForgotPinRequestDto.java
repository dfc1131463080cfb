package com.brinotia.android.mts.dto.account;

/**
 * Empty class with no fields and no behaviour of its own.
 */
public class FO_AM_AI_ForgotPinRequestDto {

}
