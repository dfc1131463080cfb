/*
 * Serves as the host app's entry point into the video-call SDK. It keeps credentials and the
 * caller's identity in static AppCode fields, and runs device registration, device removal and
 * access-token requests on new threads that report back through AppCallbackListener. An
 * incoming-call payload either opens the incoming-call activity or, on Android Q and later while
 * the app is in the background, posts a full-screen call notification. While that notification is
 * up, a local-broadcast receiver and a STOMP connection both listen for DENIED, TIMEOUT or
 * FINISHED. Either listener calls endCall, which removes both listeners and cancels the
 * notification.
 */
package com.telviren.video_call_sdk.network.delegate;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import vn.brinotia.bvsc.mts.R;
import com.telviren.video_call_sdk.cache.SharePref;
import com.telviren.video_call_sdk.config.SDKConfig;
import com.telviren.video_call_sdk.model.calling.CallMessagePayload;
import com.telviren.video_call_sdk.model.calling.CallingPerson;
import com.telviren.video_call_sdk.model.calling.KeyCustomer;
import com.telviren.video_call_sdk.model.request.RegisterDeviceParam;
import com.telviren.video_call_sdk.model.request.RemoveDeviceParam;
import com.telviren.video_call_sdk.network.VideoCallApiUtils;
import com.telviren.video_call_sdk.notification.HeadsUpNotificationActionReceiver;
import com.telviren.video_call_sdk.utils.AppCode;
import com.telviren.video_call_sdk.utils.Constants;
import com.telviren.video_call_sdk.utils.FunctionUtils;
import com.telviren.video_call_sdk.utils.StompUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ua.naiksoftware.stomp.dto.StompMessage;

public class SDKUtils {

    /**
     * The three request codes are distinct, so the accept, cancel and full-screen PendingIntents
     * stay separate. This matters because the full-screen intent has no action to tell it apart.
     */
    private static int REQUEST_CODE_RECEIVE_CALL = 1200;
    private static int REQUEST_CODE_CANCEL_CALL = 1201;
    private static int REQUEST_CODE_FULL_SCREEN = 1202;

    /**
     * Shares its end-of-call handling with mStompUtils. When InitSDK has set isUsingSocket to
     * true, it ignores every broadcast, leaving the socket as the only path that ends the call.
     */
    private static BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppCode.isUsingSocket) {
                return;
            }
            Bundle bundle = intent.getExtras();
            if (bundle == null) return;

            // The payload arrives as a JSON string under this extra key and is parsed into a
            // CallMessagePayload.
            String messageData = bundle.getString("VIDEO_CALL_FIREBASE_MESSAGE_DATA");
            Gson gson = new Gson();
            CallMessagePayload messagePayload = gson.fromJson(messageData, new TypeToken<CallMessagePayload>() {
            }.getType());

            // Only these three titles end the call. Any other title leaves the notification and
            // both listeners in place.
            switch (messagePayload.getTitle()) {
                case "DENIED":
                case "TIMEOUT":
                case "FINISHED":
                    endCall(context);
                    break;
            }
        }
    };

    /**
     * The parsed fields are copied into AppCode on the caller's thread before the request starts,
     * so they stay set even if registration fails.
     */
    public static void registerDevice(Context context, String jsonBody, AppCallbackListener listener) {
        Gson gson = new Gson();
        RegisterDeviceParam registerDeviceParam = gson.fromJson(jsonBody, RegisterDeviceParam.class);
        AppCode.ACCESS_TOKEN_SDK = registerDeviceParam.getAccess_token();
        AppCode.TOKEN_ID_SDK = registerDeviceParam.getToken_id();
        AppCode.TOKEN_KEY_SDK = registerDeviceParam.getToken_key();
        AppCode.PERSON_ID = registerDeviceParam.getPersonIdApp();
        AppCode.PERSON_NAME = registerDeviceParam.getPersonName();
        SharePref.getInstance().put("SAVE_CUSTOMER_ID", registerDeviceParam.getPersionIdApp());

        // The listener is called on this new thread, not the main thread, so callers must switch
        // threads before touching UI.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = VideoCallApiUtils.postRegisterDevice(context, registerDeviceParam);
                if (isSuccess) {
                    listener.onSuccess("Success");
                } else {
                    listener.onError("Error");
                }
            }
        });
        thread.start();
    }

    /**
     * Only PERSON_ID and the saved customer id are updated here. The tokens held in AppCode are
     * left as they were.
     */
    public static void removeDevice(Context context, String payload, AppCallbackListener listener) {
        Gson gson = new Gson();
        RemoveDeviceParam removeDeviceParam = gson.fromJson(payload, RemoveDeviceParam.class);
        AppCode.PERSON_ID = removeDeviceParam.getPersonIdApp();
        SharePref.getInstance().put("SAVE_CUSTOMER_ID", removeDeviceParam.getPersonIdApp());

        // As in registerDevice, the success or error callback runs on this background thread.
        Thread thread = new Thread(() -> {
            boolean isSuccess = VideoCallApiUtils.removeDevice(context, removeDeviceParam);
            if (isSuccess) {
                listener.onSuccess("Success");
            } else {
                listener.onError("Error");
            }
        });
        thread.start();

    }

    public static void callHandleNotification(Context context, String payload, String previousActivity, String customer) {
        Gson gson = new Gson();
        CallMessagePayload messagePayload = gson.fromJson(payload, new TypeToken<CallMessagePayload>() {
        }.getType());

        // The domain override is applied before the customer check below, so it takes effect even
        // when the method returns early. An empty or null domain keeps the current BASE_ZOOM_URL.
        if (messagePayload.getDomain() != null && !messagePayload.getDomain().isEmpty()) {
            Constants.BASE_ZOOM_URL = messagePayload.getDomain();
        }

        KeyCustomer customerKey = gson.fromJson(customer, new TypeToken<KeyCustomer>() {
        }.getType());
        // Without a parsed customer key there are no tokens for handleNotify, so nothing is shown.
        if (customerKey == null) {
            return;
        }

        CallingPerson person = new CallingPerson();
        person.setUsername(messagePayload.getPublisher());
        person.setSessionId(messagePayload.getRoomId());
        person.setToken(messagePayload.getToken());

        // For example, "a,b" is split into ["a", "b"]. Arrays.asList returns a fixed-size list
        // backed by that array.
        if (!FunctionUtils.isNullOrEmpty(messagePayload.getDeviceIds())) {
            String[] deviceIdStrings = messagePayload.getDeviceIds().split(",");
            if (deviceIdStrings != null && deviceIdStrings.length > 0) {
                List<String> deviceIds = new ArrayList<>();
                person.setDeviceIds(Arrays.asList(deviceIdStrings));
            }
        }

        // The decision between notification and activity, and any screen wake, happen off the
        // caller's thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                handleNotify(context, person, previousActivity, customerKey);
            }
        });
        thread.start();
    }

    /**
     * Overwrites the SDK tokens with the customer key before either path runs, so the activity
     * extras and any later calls use these tokens.
     */
    private static void handleNotify(Context context, CallingPerson person, String previousActivity, KeyCustomer key) {
        AppCode.ACCESS_TOKEN_SDK = key.getAccess_token();
        AppCode.TOKEN_ID_SDK = key.getToken_id();
        AppCode.TOKEN_KEY_SDK = key.getToken_key();

        // From Android Q the system restricts starting activities from the background, so a
        // backgrounded app shows the full-screen notification instead.
        if (FunctionUtils.isGreaterOrEqualQ() && isApplicationBroughtToBackground(context)) {
            startNotify(context, person, previousActivity);
            return;
        } else {
            try {
                // The activity is loaded by class name, so a ClassNotFoundException is only
                // printed and no call screen appears.
                Intent videoCallingIntent = new Intent(context, Class.forName("com.telviren.video_call_sdk.screen.IncommingActivity"));
                videoCallingIntent.putExtra("VIDEO_CALL_CALLING_PERSION_DATA", new Gson().toJson(person));
                videoCallingIntent.putExtra("ACCESS_TOKEN", AppCode.ACCESS_TOKEN_SDK);
                videoCallingIntent.putExtra("TOKEN_ID", AppCode.TOKEN_ID_SDK);
                videoCallingIntent.putExtra("TOKEN_KEY", AppCode.TOKEN_KEY_SDK);
                videoCallingIntent.putExtra("VIDEO_CALL_HOME_ACTIVITY", previousActivity);
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                boolean isInteractive;
                // isInteractive is the newer API and isScreenOn the older one; both report whether
                // the screen is on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    isInteractive = powerManager.isInteractive();
                } else {
                    isInteractive = powerManager.isScreenOn();
                }
                if (!isInteractive) { // if screen is not already on, turn it on (get wake_lock)
                    // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on. The lock
                    // is released right away, and 10000 ms is the timeout passed to acquire.
                    @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = powerManager.newWakeLock(
                            PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "myApp:notificationLock");
                    wl.acquire(10000);
                    wl.release();
                }
                // When backgrounded or the screen is on, the existing task is cleared so the
                // incoming-call activity is the only one on top. Otherwise it is only launched in
                // a new task, which a non-activity context requires.
                if (isApplicationBroughtToBackground(context) || isInteractive) { // to sure IncomingCallActivity on Top
                    videoCallingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else videoCallingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(videoCallingIntent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when this package's process is found with an importance other than
     * foreground. A null list or a missing process gives false, which sends handleNotify to the
     * activity path.
     */
    private static boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (context.getPackageName().equals(info.processName)) {
                    return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    /**
     * All work is inside the Q-and-later branch, so on older versions this posts nothing and
     * registers no listeners. Any exception is printed and swallowed.
     */
    private static void startNotify(Context context, CallingPerson person, String previousActivity) {
        // Builds an android.resource URI for the bundled raw ringtone, which is used as the
        // channel sound.
        String soundLocalPath = "android.resource://" + context.getPackageName() + "/" + R.raw.ekyc_vc_incoming_call;
        Uri soundUri = Uri.parse(soundLocalPath);
        try {
            // Define a custom notification for incoming call if Android OS >= Android Q
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                String id = "com.telviren.video_call_sdk".concat("_notification_id");
                String name = "com.telviren.video_call_sdk".concat("_notification_name");
                // The channel is created only once. After that, the existing channel and its sound
                // and importance are reused, and the settings below are not applied again.
                if (mNotificationManager.getNotificationChannel(id) == null) {
                    NotificationChannel mChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
                    mChannel.setSound(soundUri, audioAttributes);
                    mNotificationManager.createNotificationChannel(mChannel);
                }

                // All three intents go to the same receiver. CALL_RESPONSE_ACTION_KEY tells them
                // apart, and each carries the caller and the previous activity name.
                Intent nextIntentReceiveCall = new Intent(context, HeadsUpNotificationActionReceiver.class);
                nextIntentReceiveCall.putExtra("CALL_RESPONSE_ACTION_KEY", "RECEIVE_CALL");
                nextIntentReceiveCall.putExtra("VIDEO_CALL_PREVIOUS_ACTIVITY", previousActivity);
                Bundle bundleReceiverCall = new Bundle();
                // putSerializable requires CallingPerson to be Serializable. The receiver reads it
                // back under the same key.
                bundleReceiverCall.putSerializable("VIDEO_CALL_CALLING_PERSION_DATA", person);
                nextIntentReceiveCall.putExtras(bundleReceiverCall);
                // Setting distinct actions keeps the accept and cancel intents from being treated
                // as equal when PendingIntents are matched.
                nextIntentReceiveCall.setAction("RECEIVE_CALL");

                Intent nextIntentCancelCall = new Intent(context, HeadsUpNotificationActionReceiver.class);
                nextIntentCancelCall.putExtra("CALL_RESPONSE_ACTION_KEY", "CANCEL_CALL");
                nextIntentCancelCall.putExtra("VIDEO_CALL_PREVIOUS_ACTIVITY", previousActivity);
                Bundle bundleCancelCall = new Bundle();
                bundleCancelCall.putSerializable("VIDEO_CALL_CALLING_PERSION_DATA", person);
                nextIntentCancelCall.putExtras(bundleCancelCall);
                nextIntentCancelCall.setAction("CANCEL_CALL");

                Intent fullScreenIntent = new Intent(context, HeadsUpNotificationActionReceiver.class);
                fullScreenIntent.putExtra("CALL_RESPONSE_ACTION_KEY", "CALL_FULL_SCREEN_ACTION");
                fullScreenIntent.putExtra("VIDEO_CALL_PREVIOUS_ACTIVITY", previousActivity);
                Bundle bundleFullScreenCall = new Bundle();
                bundleFullScreenCall.putSerializable("VIDEO_CALL_CALLING_PERSION_DATA", person);
                fullScreenIntent.putExtras(bundleFullScreenCall);

                // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the
                // same request code, so the latest call's person and activity are delivered.
                PendingIntent pendingNextIntentReceiveCall = PendingIntent.getBroadcast(context, REQUEST_CODE_RECEIVE_CALL, nextIntentReceiveCall, PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent pendingNextIntentCancelCall = PendingIntent.getBroadcast(context, REQUEST_CODE_CANCEL_CALL, nextIntentCancelCall, PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent fullScreenPendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE_FULL_SCREEN, fullScreenIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, id);
                notificationBuilder.setSmallIcon(R.mipmap.ekyc_vc_ic_launcher)
                        .setContentTitle(context.getString(R.string.ekyc_vc_incomming_call))
                        .setContentText(person.getUsername())
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(person.getUsername()))
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(NotificationCompat.CATEGORY_CALL)
                        .addAction(R.drawable.ekyc_vc_ic_video_accept, context.getString(R.string.ekyc_vc_accept_call), pendingNextIntentReceiveCall)
                        .addAction(R.drawable.ekyc_vc_ic_video_deny, context.getString(R.string.ekyc_vc_cancel_call), pendingNextIntentCancelCall)
                        .setOngoing(true)
                        .setFullScreenIntent(fullScreenPendingIntent, true);
                Notification notification = notificationBuilder.build();
                // FLAG_INSISTENT repeats the sound until the notification is cancelled. Together
                // with the ongoing flag, the ring continues until endCall cancels NOTIFICATION_ID
                // or the receiver acts.
                notification.flags |= Notification.FLAG_INSISTENT;
                notification.flags |= Notification.FLAG_ONGOING_EVENT;
                mNotificationManager.notify(Constants.NOTIFICATION_ID, notification);

                // Register receiver for call messages sent as local broadcasts
                String broadcastIntent = context.getPackageName() + ".firebase-call-message";
                // The registration is tied to this notification. endCall unregisters it when an
                // ending message arrives.
                LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver, new IntentFilter(broadcastIntent));

                // Another way to receive call message (Using WebSocket)
                mStompUtils.connect(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reverses what startNotify set up: it drops the broadcast receiver, disconnects STOMP, and
     * cancels the notification by the same NOTIFICATION_ID.
     */
    private static void endCall(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        if (mStompUtils != null) mStompUtils.disconnect();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(Constants.NOTIFICATION_ID);
        }
    }

    /**
     * Must run before calls arrive, because isUsingSocket decides whether mMessageReceiver acts on
     * broadcasts. Every value is a plain static overwrite with no validation.
     */
    public static void InitSDK(String deviceId, String personId, String personName, String accessToken, String tokenId, String tokenKey, String topic, Boolean isUsingSocket) {
        AppCode.DEVICE_ID = deviceId;
        AppCode.PERSON_ID = personId;
        AppCode.PERSON_NAME = personName;
        AppCode.ACCESS_TOKEN_SDK = accessToken;
        AppCode.TOKEN_ID_SDK = tokenId;
        AppCode.TOKEN_KEY_SDK = tokenKey;
        AppCode.TOPIC_USING = topic;
        AppCode.isUsingSocket = isUsingSocket;
    }

    /**
     * Static initializers run when the class loads, so this instance exists before startNotify or
     * endCall can use it.
     */
    private static StompUtils mStompUtils = new StompUtils() {
        @Override
        public void onReceiveMessage(Context context, StompMessage topicMessage) {
            String payload = topicMessage.getPayload();
            // A null or empty frame is ignored rather than parsed.
            if (payload == null || payload.isEmpty()) return;

            Gson gson = new Gson();
            CallMessagePayload stompMsg = gson.fromJson(payload, new TypeToken<CallMessagePayload>() {
            }.getType());

            // Matches the same three titles as the broadcast receiver, so either channel can end
            // the call.
            switch (stompMsg.getTitle()) {
                case "DENIED":
                case "TIMEOUT":
                case "FINISHED":
                    endCall(context);
                    break;
            }
        }

        @Override
        public void onEndCall() {

        }
    };

    /**
     * The result is reported only as success or error, on the new thread.
     */
    public static void getAccessToken(Context context, AppCallbackListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = VideoCallApiUtils.postGetAccessToken(context);
                if (isSuccess) {
                    listener.onSuccess("Success");
                } else {
                    listener.onError("Error");
                }
            }
        });
        thread.start();
    }

    public static void exposedEndCall(Context context) {
        // Only broadcasts the EXPOSED_END_CALL action through the application from SDKConfig. It
        // does not call endCall, so receivers registered for that action decide what ends.
        Intent intent = new Intent("EXPOSED_END_CALL");
        SDKConfig.getApplication().sendBroadcast(intent);
    }
}
