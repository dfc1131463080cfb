package com.telviren.video_call_sdk.config;

import android.app.Application;

/**
 * Holds the host application, set once at start (MTSApplication.onCreate); the SDK's preferences
 * and application-wide receivers use it.
 */
public class SDKConfig {
    /**
     * Null until setApplication is called, and SharePref fails until then.
     */
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
