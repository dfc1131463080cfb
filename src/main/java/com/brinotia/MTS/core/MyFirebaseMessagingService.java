package com.brinotia.MTS.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.telviren.video_call_sdk.cache.SharePref;
import com.telviren.video_call_sdk.model.calling.CallMessagePayload;
import com.telviren.video_call_sdk.model.calling.KeyCustomer;
import com.telviren.video_call_sdk.network.delegate.SDKUtils;
import com.telviren.video_call_sdk.utils.AppCode;
import com.telviren.video_call_sdk.utils.Constants;

import java.util.Map;

/**
 * Receiver of the push messages of the video call (Firebase is not part of this build, so no push
 * transport calls it yet). It keeps the screen that a call returns to, stores a new device token
 * and asks the open screen to register the device, opens the incoming call screen for a call
 * invitation and hands the other call messages on as local broadcasts.
 */
public class MyFirebaseMessagingService extends Service {

    /**
     * Stays "" until setPreviousActivity is called and is passed as the screen a call returns to.
     */
    private static String previousActivity = "";

    public static void setPreviousActivity(String activityClassName) {
        previousActivity = activityClassName;
        // Both copies are set together so AppCode and this class agree on the screen.
        AppCode.previousActivity = activityClassName;
    }

    public static String getPreviousActivity() {
        return previousActivity;
    }

    /** A new push token: stored, then the open screen registers the device with it. */
    public void onNewToken(String token) {
        // Stored before the broadcast, so a receiver that reads DEVICE_TOKEN sees the new value.
        SharePref.getInstance().put("DEVICE_TOKEN", token);
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent(getPackageName() + ".call-register-device"));
    }

    /**
     * A call message (its data under "data"): a call invitation opens the incoming call screen
     * with the customer's SDK keys; the messages of a running call go on to the call screens.
     */
    public void onMessageReceived(Map<String, String> data) {
        // A null map is ignored.
        if (data == null) return;
        // A null "data" value gives a null payload. A malformed one throws JsonSyntaxException,
        // which is not caught here.
        CallMessagePayload payload = new Gson().fromJson(data.get("data"), CallMessagePayload.class);
        // Only a CREATE_CALL title opens the call screen. A null payload and all other titles go
        // to the broadcast.
        if (payload != null && Constants.CallStatus.CREATE_CALL.equals(payload.getTitle())) {
            KeyCustomer key = new KeyCustomer();
            key.setAccess_token(AppCode.ACCESS_TOKEN_SDK);
            key.setToken_id(AppCode.TOKEN_ID_SDK);
            key.setToken_key(AppCode.TOKEN_KEY_SDK);
            // The raw "data" string is passed on, not the parsed payload.
            SDKUtils.callHandleNotification(this, data.get("data"), previousActivity, new Gson().toJson(key));
            return;
        }
        Intent intent = new Intent(getPackageName() + ".firebase-call-message");
        intent.putExtra("VIDEO_CALL_FIREBASE_MESSAGE_DATA", data.get("data"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound.
        return null;
    }
}
