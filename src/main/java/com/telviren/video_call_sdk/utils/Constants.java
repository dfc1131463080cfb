/*
 * Gathers server URLs, environment names, intent and preference key strings, call status values
 * and notification ids as static fields and nested holder classes. The HTTP and websocket URLs are
 * built from BuildConfig values when the class loads. ROOT_URL_WS is the field that
 * StompUtils.connect later overwrites, appending the access token to either PRD_URL_WS or
 * DEV_URL_WS. PRD and SAND are the values compared against AppCode.ENV.
 */
package com.telviren.video_call_sdk.utils;

import com.telviren.video_call_sdk.BuildConfig;

public class Constants {
    public static String PRD = "PRD";
    public static String SAND = "SAND";
    public static String PRD_URL = BuildConfig.SERVER_URL;
    public static String DEV_URL = BuildConfig.SERVER_URL;
    public static String BASE_ZOOM_URL = BuildConfig.SERVER_URL + "/";
    public static String BASE_JITSI_URL = BuildConfig.SERVER_URL;
    /**
     * Ends in the access_token query parameter, so the token string is appended straight after it
     * with no further separator.
     */
    public static String DEV_URL_WS = BuildConfig.SERVER_URL_WS + "/router-service/websocket?access_token=";
    public static String PRD_URL_WS = BuildConfig.SERVER_URL_WS + "/router-service/websocket?access_token=";

    /**
     * Starts as the PRD URL with no token; StompUtils.connect replaces it on each call, so its
     * value reflects the last connect.
     */
    public static String ROOT_URL_WS = PRD_URL_WS;
    public static class Action {
        public static final String VIDEO_CALL_ACTION_RECEIVE = "RECEIVE_CALL";
        public static final String VIDEO_CALL_ACTION_CANCEL = "CANCEL_CALL";
        public static final String FIREBASE_CALL_MESSAGE = ".firebase-call-message";
        public static final String CALL_REGISTER_DEVICE = ".call-register-device";
        public static final String EXPOSED_END_CALL= "EXPOSED_END_CALL";
    }

    public static final String VIDEO_CALL_IS_HAVE_ACCEPT_NOTIFY = "VIDEO_CALL_IS_HAVE_ACCEPT_NOTIFY";
    public static final String VIDEO_CALL_ACCESS_TOKEN = "ACCESS_TOKEN";
    public static final String VIDEO_CALL_REGISTER_DEVICE_DATA = "REGISTER_DEVICE_DATA";
    public final static String VIDEO_CALL_RESPONSE_SUCCESS = "Success";
    public final static String VIDEO_CALL_RESPONSE_ERROR = "Error";
    public final static String VIDEO_CALL_FIREBASE_MESSAGE_DATA = "VIDEO_CALL_FIREBASE_MESSAGE_DATA";
    public final static String VIDEO_CALL_CALLING_PERSION_DATA = "VIDEO_CALL_CALLING_PERSION_DATA";
    public final static String VIDEO_CALL_PERSION_RECEVIER_DATA = "VIDEO_CALL_PERSION_RECEVIER_DATA";
    public final static String VIDEO_CALL_ROOM_ID_DATA = "VIDEO_CALL_ROOM_ID_DATA";
    public final static String VIDEO_CALL_ROOM_TOKEN_DATA = "VIDEO_CALL_ROOM_TOKEN_DATA";
    public final static String VIDEO_CALL_ADDITIONAL_DATA = "VIDEO_CALL_ADDITIONAL_DATA";
    /**
     * Integer id, separate from NOTIFICATION.NOTIFICATION_ID below, which is a string with the
     * same simple name; the qualifying class tells them apart.
     */
    public static final int NOTIFICATION_ID = 1234;
    public final static String VIDEO_CALL_TOKEN_ID = "TOKEN_ID";
    public final static String VIDEO_CALL_TOKEN_KEY = "TOKEN_KEY";
    public final static String VIDEO_CALL_HOME_ACTIVITY = "VIDEO_CALL_HOME_ACTIVITY";
    public final static String VIDEO_CALL_PREVIOUS_ACTIVITY = "VIDEO_CALL_PREVIOUS_ACTIVITY";

    public static final String SAVE_CUSTOMER_ID = "SAVE_CUSTOMER_ID";

    public static final String ERROR_EXTRA = "ERROR_EXTRA";

    /**
     * Key names under which the display name, room id, calling flag and device token are stored
     * and read back; writer and reader must use the same constant.
     */
    public static class SharedKey {
        public static final String VIDEO_CALL_DISPLAY_NAME = "DISPLAY_NAME";
        public static final String VIDEO_CALL_IS_ROOM_ID = "ROOM_ID";
        public static final String VIDEO_CALL_IS_CALLING = "CALLING";
        public static final String DEVICE_TOKEN = "DEVICE_TOKEN";
    }

    /**
     * Call states kept as plain strings, so comparisons need equals and the exact upper-case
     * spelling.
     */
    public static class CallStatus {
        public static final String PENDING = "PENDING";
        public static final String CREATE_CALL = "CREATE_CALL";
        public static final String ACCEPTED = "ACCEPTED";
        public static final String REJECTED = "REJECTED";
        public static final String FINISHED = "FINISHED";
        public static final String LEAVE = "LEAVE";
        public static final String TIMEOUT = "TIMEOUT";
        public static final String DENIED = "DENIED";
    }

    public static class NOTIFICATION {
        public static final String NOTIFICATION_ID = "_notification_id";
        public static final String NOTIFICATION_NAME = "_notification_name";
    }
}
