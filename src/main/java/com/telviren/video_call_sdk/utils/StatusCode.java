/*
 * Holds one response-code string, named as the success message code.
 */
package com.telviren.video_call_sdk.utils;

public class StatusCode {

    public static final String MESSAGE_SUCCESS = "IDG-00000000";

}
