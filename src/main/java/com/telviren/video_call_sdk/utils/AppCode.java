/*
 * Holds mutable session settings for the whole process as public static fields. Callers set them
 * before use, and other classes read them directly; for example, StompUtils.connect reads ENV,
 * ACCESS_TOKEN_SDK and TOPIC_USING.
 */
package com.telviren.video_call_sdk.utils;

public class AppCode {
    public static String TOKEN_ID_SDK = "";
    public static String TOKEN_KEY_SDK = "";
    public static String CLIENT_ID = "";
    public static String CLIENT_SECRET = "";
    public static String GRANT_TYPE = "client_credentials";
    public static String ACCESS_TOKEN_SDK = "";
    public static String DEVICE_ID = "";
    public static String PERSON_ID = "";
    public static String PERSON_NAME = "";
    public static String CONFIG_BANK = "";
    public static String TOKEN_ID_APP = "";
    public static String TOKEN_ID_APP_DEST = "";
    public static String TOPIC_USING = "";

    public static Boolean isUsingSocket = true;

    /**
     * StompUtils compares this with Constants.PRD, and any other value, such as Constants.SAND,
     * selects the DEV websocket URL.
     */
    public static String ENV = Constants.PRD;

    public static String displayName = "No Name";
    public static String previousActivity = "";
    public static String subject = "Xác minh thông tin";
    public static String token = "";
    public static String roomId = "";
    public static String roomIdCall = "";
}
