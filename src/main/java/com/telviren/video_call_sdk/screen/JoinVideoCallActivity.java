/*
 * Hosts a Jitsi Meet conference for one video call and ends it through several paths. onCreate
 * reads the room id, token and home activity from the launching intent, sets the default
 * conference options, and then joins the room in a JitsiMeetView. The call can end on the
 * conference-terminated callback, a confirmed back press, a lost-network broadcast, a push
 * broadcast, or a STOMP message for the current room. Each end path tears down the view and
 * service, finishes the task and relaunches the stored previous activity. The shared "CALLING"
 * preference is set true on resume and false when the call ends or the activity is destroyed.
 */
package com.telviren.video_call_sdk.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.modules.core.PermissionListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import vn.brinotia.bvsc.mts.R;
import com.telviren.video_call_sdk.cache.SharePref;
import com.telviren.video_call_sdk.model.calling.CallMessagePayload;
import com.telviren.video_call_sdk.model.request.EndCallParam;
import com.telviren.video_call_sdk.network.NetworkHandler;
import com.telviren.video_call_sdk.network.VideoCallApiUtils;
import com.telviren.video_call_sdk.utils.AppCode;
import com.telviren.video_call_sdk.utils.Constants;
import com.telviren.video_call_sdk.utils.FunctionUtils;
import com.telviren.video_call_sdk.utils.StompUtils;
import com.telviren.video_call_sdk.utils.Utils;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.jitsi.meet.sdk.JitsiMeet;
import org.jitsi.meet.sdk.JitsiMeetActivityDelegate;
import org.jitsi.meet.sdk.JitsiMeetActivityInterface;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetOngoingConferenceService;
import org.jitsi.meet.sdk.JitsiMeetUserInfo;
import org.jitsi.meet.sdk.JitsiMeetView;
import org.jitsi.meet.sdk.JitsiMeetViewListener;

import ua.naiksoftware.stomp.dto.StompMessage;

public class JoinVideoCallActivity extends AppCompatActivity implements JitsiMeetActivityInterface, JitsiMeetViewListener {

    private static String TAG = "VC_JoinVidelCall";
    private JitsiMeetView mView;
    private JitsiMeetUserInfo userInfo;
    private String roomId = "";
    private String token = "";
    private String previousActivity = "";
    /**
     * Set by the conference-terminated callback and by the STOMP FINISHED case, so whichever of
     * those two runs second returns early instead of tearing down and posting again.
     */
    private Boolean hasFinished = false;
    /**
     * Registered for CONNECTIVITY_ACTION in onStart and unregistered in onDestroy.
     */
    private NetworkHandler networkHandler = new NetworkHandler();
    /**
     * Listens for the "NETWORK_BUNDLE" broadcast. A missing IS_CONNECTED extra defaults to true,
     * so only an explicit false ends the call.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //context - the Context in which the receiver is running.
            //intent - the Intent being received.
            Boolean isConnected = intent.getBooleanExtra("IS_CONNECTED", true);
            if (!isConnected) {
                endCall();
                return;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent must run first, because initMeetRoom reads the token it stores.
        handleIntent();
        initMeetRoom();
        hasFinished = false;

        mView = new JitsiMeetView(this);
        setContentView(mView);
        mView.setListener(JoinVideoCallActivity.this);
        // With no room id the empty view stays on screen and no join is attempted.
        if (FunctionUtils.isNullOrEmpty(roomId)) {
            Toast.makeText(this, "Invalid room ID!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the room, user info and timer flag are set here. The server URL, token and other
        // flags come from the defaults that initMeetRoom installed.
        JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions.Builder()
                .setRoom(roomId)
                .setUserInfo(userInfo)
                .setFeatureFlag("conference-timer.enabled", true)
                .build();

        mView.join(options);
    }

    /**
     * Receives call messages relayed as local broadcasts. When AppCode.isUsingSocket is set, these
     * broadcasts are ignored, and only the STOMP listener at the end of the class reacts to call
     * messages.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppCode.isUsingSocket)
                return;
            Bundle data = intent.getExtras();
            if (data == null)
                return;
            String rawData = data.getString("VIDEO_CALL_FIREBASE_MESSAGE_DATA");
            Gson gsonParse = new Gson();
            Type typePayload = new TypeToken<CallMessagePayload>() {}.getType();
            // A missing or empty string makes Gson return null, and a null title would make the
            // switch throw, so both are ignored.
            CallMessagePayload callMessagePayload = gsonParse.fromJson(rawData, typePayload);
            if (callMessagePayload == null || callMessagePayload.getTitle() == null)
                return;
            String title = callMessagePayload.getTitle();
            // FINISHED is ignored here. REJECTED and TIMEOUT end the call without checking
            // hasFinished and without posting an end-call request.
            switch (title) {
                case "FINISHED":
                    break;
                case "REJECTED":
                    endCall();
                    break;
                case "TIMEOUT":
                    endCall();
                    break;
            }
        }
    };

    /**
     * Tears the call down locally: it stops the ongoing-conference service, then leaves and
     * disposes the view. Nulling mView makes later teardown in onDestroy skip the view. It also
     * notifies the delegate that the host is destroyed, closes the task and relaunches the
     * previous screen. It does not tell the server.
     */
    private void endCall() {
        Intent jitsiService = new Intent(this, JitsiMeetOngoingConferenceService.class);
        stopService(jitsiService);
        if (mView != null) {
            mView.leave();
            mView.dispose();
            mView = null;
        }
        JitsiMeetActivityDelegate.onHostDestroy(this);
        // finishAndRemoveTask exists from API 21. Older devices fall back to finishAffinity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            finishAndRemoveTask();
        else
            finishAffinity();
        startPreviousActivity();
    }

    private void handleIntent() {
        Intent intent = null;
        intent = getIntent();
        // getStringExtra returns null for a missing extra, replacing the empty default. Later
        // checks use isNullOrEmpty for that reason.
        roomId = intent.getStringExtra("VIDEO_CALL_ROOM_ID_DATA");
        token = intent.getStringExtra("VIDEO_CALL_ROOM_TOKEN_DATA");
        this.previousActivity = intent.getStringExtra("VIDEO_CALL_HOME_ACTIVITY");
        if (!FunctionUtils.isNullOrEmpty(this.previousActivity)) {
            // Only a non-empty value overwrites the shared AppCode.previousActivity, so a launch
            // without this extra keeps the class name from an earlier launch.
            AppCode.previousActivity = this.previousActivity;
        }
    }

    private void initMeetRoom() {
        URL serverUrl;
        // init Zoom Meet
        try {
            // A malformed constant makes the URL constructor throw. It is rethrown unchecked,
            // which aborts onCreate.
            serverUrl = new URL(Constants.BASE_ZOOM_URL);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new RuntimeException("Invalid meet server URL!");
        }
        // Call integration is disabled, and picture-in-picture and the timer are enabled. Audio
        // and video start unmuted, and the subject comes from AppCode.subject.
        JitsiMeetConferenceOptions.Builder builder = new JitsiMeetConferenceOptions.Builder()
                .setServerURL(serverUrl)
                .setWelcomePageEnabled(false)
                .setFeatureFlag("call-integration.enabled", false)
                .setFeatureFlag("pip.enabled", true)
                .setFeatureFlag("conference-timer.enabled", true)
                .setAudioMuted(false)
                .setVideoMuted(false)
                .setAudioOnly(false)
                .setSubject(AppCode.subject);

        // add zoom meet userInfo
        userInfo = new JitsiMeetUserInfo();
        // check Email field
        if(!FunctionUtils.isNullOrEmpty(AppCode.DEVICE_ID)) {
            // The device id, not an address, is what is sent in the email field.
            userInfo.setEmail(AppCode.DEVICE_ID);
        }
        // check display name field
        if(!FunctionUtils.isNullOrEmpty(AppCode.PERSON_NAME)) {
            userInfo.setDisplayName(AppCode.PERSON_NAME);
        }
        builder.setUserInfo(userInfo);

        // Without a token the toast warns, and the defaults are set with no token in them.
        if (FunctionUtils.isNullOrEmpty(token)) {
            Toast.makeText(this, "Invalid meet server URL!", Toast.LENGTH_SHORT).show();
            JitsiMeet.setDefaultConferenceOptions(builder.build());
            return;
        }

        builder.setToken(token);

        // Stored globally in JitsiMeet, so these defaults apply to the join made in onCreate.
        JitsiMeet.setDefaultConferenceOptions(builder.build());
    }

    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result so the Jitsi SDK can handle activity results it started.
        JitsiMeetActivityDelegate.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Required by JitsiMeetActivityInterface. The delegate performs the request and reports
        // back through the listener.
        JitsiMeetActivityDelegate.requestPermissions(this, permissions, requestCode, listener);
    }

    @Override
    public void onConferenceJoined(Map<String, Object> map) {
        Log.d(TAG, "Have joined zoom!");
    }

    @Override
    public void onConferenceTerminated(Map<String, Object> map) {
        Log.d(TAG, "Have termiated zoom!");
        // Guards against a second end after a STOMP FINISHED has already been handled.
        if (hasFinished)
            return;
        hasFinished = true;
        // The screen is closed first, then the server is notified on a background thread.
        exitGuideRoom();
        callServiceEndCall();
    }

    /**
     * Same local teardown as endCall, except that it does not call
     * JitsiMeetActivityDelegate.onHostDestroy.
     */
    private void exitGuideRoom() {
        Intent jitsiService = new Intent(this, JitsiMeetOngoingConferenceService.class);
        stopService(jitsiService);
        if (mView != null) {
            mView.leave();
            mView.dispose();
            mView = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            finishAndRemoveTask();
        else
            finishAffinity();
        startPreviousActivity();
    }

    private void callServiceEndCall() {
        // Cleared before the room id check, so the flag is reset even when no request is sent.
        SharePref.getInstance().put("CALLING", false); // update state call

        EndCallParam param = new EndCallParam();
        param.setCallerId(AppCode.PERSON_ID);
        param.setDeviceId(AppCode.DEVICE_ID);
        param.setIdgTokenId(AppCode.TOKEN_ID_SDK);
        param.setTokenIdApp(AppCode.TOKEN_ID_APP);

        if (FunctionUtils.isNullOrEmpty(roomId)) {
            Toast.makeText(this, "RoomId invalid!", Toast.LENGTH_SHORT).show();
            return;
        }
        param.setRoomId(roomId);
        // The end-call request is a network call, so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean isOk = VideoCallApiUtils.postEndCall(JoinVideoCallActivity.this, param);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the call-ended toast on the UI thread, then starts the stored activity by class name.
     */
    private void startPreviousActivity() {
        runOnUiThread( () -> {
            Toast.makeText(this, getResources().getString(R.string.ekyc_vc_call_ended), Toast.LENGTH_SHORT).show();
        });
        if (!FunctionUtils.isNullOrEmpty(AppCode.previousActivity)) {
            try {
                Intent intent = new Intent(this, Class.forName(AppCode.previousActivity));
                // NEW_TASK with CLEAR_TASK starts the target as the root of a fresh task, dropping
                // anything left in it. A name that Class.forName cannot load is only printed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        String packageName = getPackageName();
        // The action is the package name plus a suffix. For a package "a.b", for example, it
        // listens for "a.b.firebase-call-message".
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(packageName + ".firebase-call-message"));
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkHandler, filter);
        registerReceiver(
                networkReceiver, new IntentFilter("NETWORK_BUNDLE")
        );
        // The access token is fetched before the STOMP connection opens, in that order, on one
        // background thread.
        new Thread(() -> {
            VideoCallApiUtils.postGetAccessToken(JoinVideoCallActivity.this);
            mStompUtils.connect(getApplicationContext());
        }).start();
    }

    @Override
    public void onConferenceWillJoin(Map<String, Object> map) {
        Log.d(TAG, "Have will join zoom!");
    }

    @Override
    protected void onDestroy() {
        // Runs the same teardown as the end paths. The mView null check prevents a second leave
        // and dispose after endCall or exitGuideRoom has already run.
        SharePref.getInstance().put("CALLING", false); // update state call
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        if (mStompUtils != null) {
            mStompUtils.disconnect();
        }

        Intent jitsiService = new Intent(this, JitsiMeetOngoingConferenceService.class);
        stopService(jitsiService);
        if (mView != null) {
            mView.leave();
            mView.dispose();
            mView = null;
        }
        // Lets the Jitsi SDK release its host-activity state.
        JitsiMeetActivityDelegate.onHostDestroy(this);
        if (null != networkHandler) {
            unregisterReceiver(networkHandler);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        JitsiMeetActivityDelegate.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks a call as active each time the screen returns to the foreground.
        SharePref.getInstance().put("CALLING", true); // update state call
        JitsiMeetActivityDelegate.onHostResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Passes permission results to the SDK, which completes the request started in
        // requestPermissions.
        JitsiMeetActivityDelegate.onRequestPermissionsResult(
                requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action with a confirmation dialog. Confirming leaves the room
        // and posts the end call, while cancelling keeps the conference running.
        Utils.showDialogNormal(this, getResources().getString(R.string.ekyc_vc_title_videocall), getResources().getString(R.string.ekyc_vc_ask_exit),
                new Utils.ICallBackButtonDialog() {
                    @Override
                    public void onPositiveButton() {
                        exitGuideRoom();
                        callServiceEndCall();
                    }

                    @Override
                    public void onNegativeButton() {

                    }
                }
        ) ;
    }

    /**
     * Created as a field initializer, so it exists before onStart connects it.
     */
    private StompUtils mStompUtils = new StompUtils() {
        @Override
        public void onReceiveMessage(Context context, StompMessage message) {
            String payload = message.getPayload();
            if (payload == null || payload.isEmpty())
                return;
            Gson gsonParse = new Gson();
            Type typePayload = new TypeToken<CallMessagePayload>() {}.getType();
            CallMessagePayload callMessagePayload = gsonParse.fromJson(payload, typePayload);
            // Messages are ignored unless a current call room is set and the message's room
            // matches it. A payload without a room id or title is ignored.
            if (AppCode.roomIdCall == null || AppCode.roomIdCall.isEmpty()) return;
            if (!AppCode.roomIdCall.equals(callMessagePayload.getRoomId()) || callMessagePayload.getTitle() == null) return;
            switch (callMessagePayload.getTitle()) {
                case "FINISHED":
                    // Shares the hasFinished guard with onConferenceTerminated. Disconnecting
                    // before endCall stops further messages from arriving during teardown.
                    if (hasFinished)
                        return;
                    hasFinished = true;
                    if (mStompUtils != null) {
                        mStompUtils.disconnect();
                    }
                    endCall();
                    break;
                case "REJECTED":
                // REJECTED and TIMEOUT disconnect and tear down without touching hasFinished.
                case "TIMEOUT":
                    if (mStompUtils != null) {
                        mStompUtils.disconnect();
                    }
                    endCall();
                    break;
            }
        }

        @Override
        public void onEndCall() {
            // Posts the end call for the current room and resets the calling flag, without closing
            // the screen.
            callServiceEndCall();
        }
    };
}
