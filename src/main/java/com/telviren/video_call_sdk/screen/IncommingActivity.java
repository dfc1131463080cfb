package com.telviren.video_call_sdk.screen;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.telviren.video_call_sdk.model.calling.CallMessagePayload;
import com.telviren.video_call_sdk.model.calling.CallingPerson;
import com.telviren.video_call_sdk.model.request.AcceptCallParam;
import com.telviren.video_call_sdk.model.request.RejectCallParam;
import com.telviren.video_call_sdk.network.VideoCallApiUtils;
import com.telviren.video_call_sdk.utils.AppCode;
import com.telviren.video_call_sdk.utils.FunctionUtils;
import com.telviren.video_call_sdk.utils.StompUtils;

import ua.naiksoftware.stomp.dto.StompMessage;
import vn.brinotia.bvsc.mts.R;

/**
 * Incoming video call from support (started by SDKUtils with the caller as JSON under
 * VIDEO_CALL_CALLING_PERSION_DATA and the SDK keys): rings, then Answer accepts the call and opens
 * the conference, Decline rejects it. The call also closes when the caller's side ends it.
 */
public class IncommingActivity extends AppCompatActivity {
    private CallingPerson person;
    private String homeActivity;
    private Ringtone ringtone;

    /**
     * Only messages for this call's room close the screen, and only FINISHED, TIMEOUT or DENIED;
     * other titles are ignored.
     */
    private final StompUtils stompUtils = new StompUtils() {
        @Override
        public void onReceiveMessage(Context context, StompMessage message) {
            String payload = message.getPayload();
            if (payload == null || payload.isEmpty() || person == null) return;
            CallMessagePayload callMessage = new Gson().fromJson(payload, CallMessagePayload.class);
            if (callMessage == null || callMessage.getTitle() == null) return;
            // A message without a room id is taken to be about this call.
            if (callMessage.getRoomId() != null && !callMessage.getRoomId().equals(person.getSessionId())) return;
            switch (callMessage.getTitle()) {
                case "FINISHED":
                case "TIMEOUT":
                case "DENIED":
                    closeCall();
                    break;
            }
        }

        @Override
        public void onEndCall() {
            closeCall();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ekyc_vc_activity_incoming);
        Intent intent = getIntent();
        // The SDK keys overwrite AppCode only when their extra is present, so values stored
        // earlier stay.
        person = new Gson().fromJson(intent.getStringExtra("VIDEO_CALL_CALLING_PERSION_DATA"), CallingPerson.class);
        if (intent.hasExtra("ACCESS_TOKEN")) AppCode.ACCESS_TOKEN_SDK = intent.getStringExtra("ACCESS_TOKEN");
        if (intent.hasExtra("TOKEN_ID")) AppCode.TOKEN_ID_SDK = intent.getStringExtra("TOKEN_ID");
        if (intent.hasExtra("TOKEN_KEY")) AppCode.TOKEN_KEY_SDK = intent.getStringExtra("TOKEN_KEY");
        homeActivity = intent.getStringExtra("VIDEO_CALL_HOME_ACTIVITY");
        if (!FunctionUtils.isNullOrEmpty(homeActivity)) AppCode.previousActivity = homeActivity;
        // The keys and home activity above are stored even when the caller cannot be parsed; only
        // then does the screen close.
        if (person == null) {
            finish();
            return;
        }

        TextView caller = findViewById(R.id.tvIncomingCaller);
        caller.setText(person.getUsername());
        Button accept = findViewById(R.id.btnIncomingAccept);
        Button decline = findViewById(R.id.btnIncomingDecline);
        accept.setOnClickListener(v -> acceptCall());
        decline.setOnClickListener(v -> rejectCall());

        // The ringtone is played from the app's own raw resource on the ring stream, so the ringer
        // volume applies.
        Uri sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ekyc_vc_incoming_call);
        ringtone = RingtoneManager.getRingtone(this, sound);
        if (ringtone != null) {
            ringtone.setStreamType(AudioManager.STREAM_RING);
            ringtone.play();
        }
        // Connecting runs off the UI thread; callbacks may then arrive on another thread, which is
        // why closeCall posts to the UI thread.
        new Thread(() -> stompUtils.connect(getApplicationContext())).start();
    }

    private void stopRinging() {
        if (ringtone != null && ringtone.isPlaying()) ringtone.stop();
    }

    private void acceptCall() {
        // A second tap would send a second accept, so taps too close together are dropped.
        if (FunctionUtils.checkDoubleClick()) return;
        stopRinging();
        final AcceptCallParam param = new AcceptCallParam();
        param.setCallerId(AppCode.PERSON_ID);
        param.setDeviceId(AppCode.DEVICE_ID);
        param.setDeviceIds(person.getDeviceIds());
        param.setIdgTokenId(AppCode.TOKEN_ID_SDK);
        param.setRoomId(person.getSessionId());
        param.setTokenIdApp(AppCode.TOKEN_ID_APP);
        new Thread(() -> {
            // The request runs on a worker thread; its result is handled on the UI thread because
            // it starts an activity.
            boolean accepted = VideoCallApiUtils.postAcceptCall(IncommingActivity.this, param);
            runOnUiThread(() -> {
                if (accepted) {
                    AppCode.roomIdCall = person.getSessionId();
                    Intent join = new Intent(IncommingActivity.this, JoinVideoCallActivity.class);
                    join.putExtra("VIDEO_CALL_ROOM_ID_DATA", person.getSessionId());
                    join.putExtra("VIDEO_CALL_ROOM_TOKEN_DATA", person.getToken());
                    join.putExtra("VIDEO_CALL_HOME_ACTIVITY", AppCode.previousActivity);
                    startActivity(join);
                }
                // The incoming screen closes whether or not accepting succeeded.
                closeCall();
            });
        }).start();
    }

    private void rejectCall() {
        if (FunctionUtils.checkDoubleClick()) return;
        stopRinging();
        final RejectCallParam param = new RejectCallParam();
        param.setCallerId(AppCode.PERSON_ID);
        param.setDeviceId(AppCode.DEVICE_ID);
        param.setDeviceIds(person.getDeviceIds());
        param.setIdgTokenId(AppCode.TOKEN_ID_SDK);
        param.setRoomId(person.getSessionId());
        param.setTokenIdApp(AppCode.TOKEN_ID_APP);
        // Rejecting does not wait for the server: the request goes out in the background and the
        // screen closes at once.
        new Thread(() -> VideoCallApiUtils.postRejectCall(getApplicationContext(), param)).start();
        closeCall();
    }

    private void closeCall() {
        runOnUiThread(() -> {
            stopRinging();
            stompUtils.disconnect();
            // closeCall can run more than once, from a button and from the server ending the call,
            // so finish is called only once.
            if (!isFinishing()) finish();
        });
    }

    @Override
    protected void onDestroy() {
        // The ringing and the socket are stopped here too, for when the screen is closed by other
        // means.
        stopRinging();
        stompUtils.disconnect();
        super.onDestroy();
    }
}
