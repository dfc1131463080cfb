package com.telviren.video_call_sdk;

/**
 * Build settings of the video call SDK. SERVER_URL is the router/auth server and SERVER_URL_WS
 * its STOMP WebSocket (the local stub server and its relay, on port + 2, by default); PINNING_SSL
 * holds the certificate pins of the SDK's own hosts (none here).
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.telviren.video_call_sdk";
  public static final String BUILD_TYPE = "release";
  public static final String SERVER_URL = "http://127.0.0.1:18080";
  public static final String SERVER_URL_WS = "ws://127.0.0.1:18082";
  public static final String[] PINNING_SSL = new String[]{};
}
