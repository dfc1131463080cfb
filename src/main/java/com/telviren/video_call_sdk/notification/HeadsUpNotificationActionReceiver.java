package com.telviren.video_call_sdk.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telviren.video_call_sdk.model.calling.CallingPerson;
import com.telviren.video_call_sdk.model.request.AcceptCallParam;
import com.telviren.video_call_sdk.model.request.RejectCallParam;
import com.telviren.video_call_sdk.network.VideoCallApiUtils;
import com.telviren.video_call_sdk.screen.JoinVideoCallActivity;
import com.telviren.video_call_sdk.utils.AppCode;
import com.telviren.video_call_sdk.utils.Constants;

/**
 * Buttons of the incoming-call notification (SDKUtils.startNotify): RECEIVE_CALL accepts the call
 * and opens the conference, CANCEL_CALL rejects it, CALL_FULL_SCREEN_ACTION opens the incoming
 * call screen.
 */
public class HeadsUpNotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without extras there is no action or caller to act on, so the broadcast is dropped.
        if (intent == null || intent.getExtras() == null) return;
        String action = intent.getStringExtra("CALL_RESPONSE_ACTION_KEY");
        String previousActivity = intent.getStringExtra(Constants.VIDEO_CALL_PREVIOUS_ACTIVITY);
        CallingPerson person = (CallingPerson) intent.getSerializableExtra(Constants.VIDEO_CALL_CALLING_PERSION_DATA);
        // An unknown action or a missing caller is ignored; the caller supplies the room, token
        // and device ids of every request below.
        if (action == null || person == null) return;
        // Only a non-empty extra replaces the stored previous activity, so an earlier value
        // survives a broadcast without one.
        if (previousActivity != null && !previousActivity.isEmpty()) {
            AppCode.previousActivity = previousActivity;
        }
        // The application context is kept because the threads below start activities after
        // onReceive has returned.
        Context appContext = context.getApplicationContext();

        switch (action) {
            case Constants.Action.VIDEO_CALL_ACTION_RECEIVE:
                // The notification goes before the request is sent, so its buttons cannot be
                // tapped a second time.
                cancelNotification(context);
                new Thread(() -> {
                    AcceptCallParam param = new AcceptCallParam();
                    param.setCallerId(AppCode.PERSON_ID);
                    param.setDeviceId(AppCode.DEVICE_ID);
                    param.setDeviceIds(person.getDeviceIds());
                    param.setIdgTokenId(AppCode.TOKEN_ID_SDK);
                    param.setRoomId(person.getSessionId());
                    param.setTokenIdApp(AppCode.TOKEN_ID_APP);
                    // The conference opens only when accepting succeeds; on failure nothing is
                    // shown, and the notification is already gone.
                    if (VideoCallApiUtils.postAcceptCall(appContext, param)) {
                        AppCode.roomIdCall = person.getSessionId();
                        Intent join = new Intent(appContext, JoinVideoCallActivity.class);
                        join.putExtra(Constants.VIDEO_CALL_ROOM_ID_DATA, person.getSessionId());
                        join.putExtra(Constants.VIDEO_CALL_ROOM_TOKEN_DATA, person.getToken());
                        join.putExtra(Constants.VIDEO_CALL_HOME_ACTIVITY, AppCode.previousActivity);
                        // Starting an activity from a context that is not an activity needs
                        // NEW_TASK.
                        join.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(join);
                    }
                }).start();
                break;
            case Constants.Action.VIDEO_CALL_ACTION_CANCEL:
                cancelNotification(context);
                new Thread(() -> {
                    RejectCallParam param = new RejectCallParam();
                    param.setCallerId(AppCode.PERSON_ID);
                    param.setDeviceId(AppCode.DEVICE_ID);
                    param.setDeviceIds(person.getDeviceIds());
                    param.setIdgTokenId(AppCode.TOKEN_ID_SDK);
                    param.setRoomId(person.getSessionId());
                    param.setTokenIdApp(AppCode.TOKEN_ID_APP);
                    // The result of rejecting is not used; nothing follows it.
                    VideoCallApiUtils.postRejectCall(appContext, param);
                }).start();
                break;
            case "CALL_FULL_SCREEN_ACTION":
                try {
                    // Looked up by name; if the class is absent, the exception is only printed and
                    // no screen opens.
                    Intent incoming = new Intent(appContext, Class.forName("com.telviren.video_call_sdk.screen.IncommingActivity"));
                    // Sent as JSON, not as the Serializable received above, because the incoming
                    // screen parses the caller with Gson.
                    incoming.putExtra(Constants.VIDEO_CALL_CALLING_PERSION_DATA, new com.google.gson.Gson().toJson(person));
                    incoming.putExtra(Constants.VIDEO_CALL_HOME_ACTIVITY, AppCode.previousActivity);
                    incoming.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    appContext.startActivity(incoming);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancel(Constants.NOTIFICATION_ID);
    }
}
