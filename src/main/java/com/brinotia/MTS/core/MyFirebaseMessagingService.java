package com.brinotia.MTS.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telviren.video_call_sdk.cache.SharePref;
import com.telviren.video_call_sdk.utils.AppCode;

import java.util.Map;

/**
 * Receiver of the push messages of the video call (Firebase is not part of this build, so no push
 * transport calls it yet). It keeps the screen that a call returns to, stores a new device token
 * and asks the open screen to register the device, and hands call messages on as local broadcasts.
 */
public class MyFirebaseMessagingService extends Service {

    private static String previousActivity = "";

    public static void setPreviousActivity(String activityClassName) {
        previousActivity = activityClassName;
        AppCode.previousActivity = activityClassName;
    }

    public static String getPreviousActivity() {
        return previousActivity;
    }

    /** A new push token: stored, then the open screen registers the device with it. */
    public void onNewToken(String token) {
        SharePref.getInstance().put("DEVICE_TOKEN", token);
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent(getPackageName() + ".call-register-device"));
    }

    /** A call message (its data under "data"), handed on to the call screens. */
    public void onMessageReceived(Map<String, String> data) {
        if (data == null) return;
        Intent intent = new Intent(getPackageName() + ".firebase-call-message");
        intent.putExtra("VIDEO_CALL_FIREBASE_MESSAGE_DATA", data.get("data"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
