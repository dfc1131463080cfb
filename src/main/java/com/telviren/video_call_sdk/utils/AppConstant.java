/*
 * Defines integer request codes plus string action and extra-key names; CALL_RECEIVE_ACTION and
 * CALL_CANCEL_ACTION hold the same strings as the receive and cancel actions in Constants.Action.
 */
package com.telviren.video_call_sdk.utils;

public class AppConstant {
    public static final int LOCATION_REQUEST = 1000;
    public static final int GPS_REQUEST = 1001;

    public static final String CALL_RECEIVE_ACTION = "RECEIVE_CALL";
    public static final String CALL_CANCEL_ACTION = "CANCEL_CALL";
    public static final String CALL_RESPONSE_ACTION_KEY = "CALL_RESPONSE_ACTION_KEY";
    public static final String CALL_FULL_SCREEN_ACTION = "CALL_FULL_SCREEN_ACTION";
}
