/*
 * Drives the caller's side of an outgoing video call, from placing the call until it is answered,
 * refused, timed out or hung up. onCreate reads the callee from the intent and starts a worker
 * thread. That thread fetches an access token, connects the STOMP socket and posts the
 * create-call. A successful result starts a countdown on the UI thread. Call outcomes arrive as
 * socket messages, or as push messages sent through a local broadcast when the socket is not in
 * use. ACCEPTED hands the room id and token from the static AppCode to JoinVideoCallActivity,
 * while the other outcomes close the screen.
 */
package com.telviren.video_call_sdk.screen;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import vn.brinotia.bvsc.mts.R;
import com.telviren.video_call_sdk.cache.SharePref;
import com.telviren.video_call_sdk.call_handle_callback.CallHandlingObservable;
import com.telviren.video_call_sdk.config.SDKConfig;
import com.telviren.video_call_sdk.helper.OutgoingAudioHelper;
import com.telviren.video_call_sdk.helper.VideoCallAudioHelper;
import com.telviren.video_call_sdk.model.calling.CallMessagePayload;
import com.telviren.video_call_sdk.model.calling.PersionReceiver;
import com.telviren.video_call_sdk.model.request.CreateCallParam;
import com.telviren.video_call_sdk.model.request.EndCallParam;
import com.telviren.video_call_sdk.network.NetworkHandler;
import com.telviren.video_call_sdk.network.VideoCallApiUtils;
import com.telviren.video_call_sdk.utils.AnimUtil;
import com.telviren.video_call_sdk.utils.AppCode;
import com.telviren.video_call_sdk.utils.FunctionUtils;
import com.telviren.video_call_sdk.utils.StompUtils;
import com.telviren.video_call_sdk.utils.Utils;
import com.telviren.video_call_sdk.view_media.Avatar;

import java.lang.reflect.Type;
import java.util.List;

import ua.naiksoftware.stomp.dto.StompMessage;

public class OutgoingActivity extends AppCompatActivity implements View.OnClickListener {

    private static String TAG = "VC_CallVideoActivity";
    /**
     * Request code passed with the RECORD_AUDIO and CAMERA permission request made in
     * initAudioPlayer.
     */
    private static final int REQUEST_PERMISSION = 1;
    private boolean isVideo = false;
    private boolean isIncoming = false;
    /**
     * Null until a create-call succeeds, and null again after clearCountTime, which is why each
     * cancel path checks for null first.
     */
    private CountDownTimer countDownTimer;

    private Avatar userAv;
    private TextView userTv, tvDots, tvDotsTwo, user_tv_name;
    private TextView tvPhoneNumber, tvPhoneNumberTwo;
    private LinearLayout hangUp;
    private ImageView btnBack;
    /**
     * Static and public, so it outlives this instance; initAudioPlayer replaces it on each
     * creation, and the teardown paths below all call stop(false) on it.
     */
    public static VideoCallAudioHelper mVideoCallAudioHelper;

    private RelativeLayout outgoingCallView;

    /**
     * name comes from the callee in the intent; additionalData and callerIdDest are copied into
     * the create-call request.
     */
    private String avatar, name, additionalData, callerIdDest;
    private List<String> reciverCallers;

    private Uri notification;
    private ProgressDialog progressDialog;

    /**
     * Set on the UI thread once the create-call returns, whether it succeeded or not;
     * processCallHangout reads it to choose between sending an end-call and tearing down only
     * locally.
     */
    private boolean runCreateCalled = false;
    private String phone = "";
    private TextView tv_dots_two;
    /**
     * Registered for system connectivity changes in onStart and unregistered in onDestroy.
     */
    private NetworkHandler networkHandler =  new NetworkHandler();

    /**
     * A missing IS_CONNECTED extra counts as connected, so only an explicit false closes the
     * screen, and it goes through endCall, which sends no end-call request.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Boolean isConnected = intent.getBooleanExtra("IS_CONNECTED", true);
            if (!isConnected) {
                endCall();
            }
        }
    };

    /**
     * Registered on the application context for EXPOSED_END_CALL so code outside this screen can
     * hang up; it cancels the countdown and then takes the same path as the hang-up button,
     * double-click guard included.
     */
    private final BroadcastReceiver exposedEndCall = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            clearCountTime();
            processCallHangout();
        }
    };

    /*For FireBase Message*/
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // While the socket is the active channel, push messages are ignored and only the STOMP
            // handler acts on call outcomes.
            if(AppCode.isUsingSocket) {
                return;
            }
            Bundle bundle = intent.getExtras();

            if (bundle == null) return;
            // The push carries a JSON payload under VIDEO_CALL_FIREBASE_MESSAGE_DATA, which Gson
            // maps onto CallMessagePayload; its title selects the case below, and an unknown title
            // is ignored.
            String messageData = bundle.getString("VIDEO_CALL_FIREBASE_MESSAGE_DATA");
            Gson gs = new Gson();
            Type type = new TypeToken<CallMessagePayload>() {}.getType();
            CallMessagePayload callMessagePayload = gs.fromJson(messageData, type);

            String action = callMessagePayload.getTitle();
            switch (action) {
                case "TIMEOUT":
                    clearCountTime();
                    endCall();
                    CallHandlingObservable.getInstance().notifyObservers( "TIMEOUT", getResources().getString(R.string.ekyc_vc_receiver_busy_call) );
                    break;

                case "ACCEPTED":
                    clearCountTime();
                    openVideoScreen();
                    break;

                case "REJECTED":
                    clearCountTime();
                    endCall();
                    break;

                case "FINISHED":
                    clearCountTime();
                    endCall();
                    break;
            }
        }
    };

    /**
     * Calling it twice is harmless: the second call finds null and does nothing.
     */
    private void clearCountTime() {
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Local teardown only: audio stops, the socket closes and the activity finishes, with no
     * end-call request sent from here.
     */
    private void endCall() {
        mVideoCallAudioHelper.stop(false);
        if(mStompUtils != null) {
            mStompUtils.disconnect();
        }

        finish();
    }

    /**
     * The room id and token are read from AppCode at this moment; the socket is left open here and
     * is disconnected later by onDestroy.
     */
    private void openVideoScreen() {
        Intent intent = new Intent(OutgoingActivity.this, JoinVideoCallActivity.class);
        intent.putExtra("VIDEO_CALL_ROOM_ID_DATA", AppCode.roomIdCall);
        intent.putExtra("VIDEO_CALL_ROOM_TOKEN_DATA", AppCode.token);
        startActivity(intent);
        mVideoCallAudioHelper.stop(false);

        finish();
    }

    /**
     * Created with the activity; the createCall worker connects it, and endCall,
     * processCallHangout, stopCallHangOut and onDestroy disconnect it.
     */
    private StompUtils mStompUtils = new StompUtils() {
        @Override
        public void onReceiveMessage(Context context, StompMessage response) {
            String payload = response.getPayload();
            if (payload == null || payload.isEmpty()) {
                return;
            }

            Gson gs = new Gson();
            Type type = new TypeToken<CallMessagePayload>() {
            }.getType();
            CallMessagePayload callMessagePayload = gs.fromJson(payload, type);


            // Messages are acted on only once AppCode.roomIdCall holds a room id and only when the
            // payload names that room; for example, a FINISHED for another room id leaves this
            // screen ringing.
            if (AppCode.roomIdCall == null || AppCode.roomIdCall.isEmpty() || !callMessagePayload.getRoomId().equals(AppCode.roomIdCall)) {
                return;
            }


            String action = callMessagePayload.getTitle();
            // TIMEOUT and REJECTED notify observers with the busy text before closing, ACCEPTED
            // hands over to the video screen, and FINISHED just closes; other titles are ignored.
            switch (action) {
                case "TIMEOUT":
                    clearCountTime();
                    CallHandlingObservable
                            .getInstance()
                            .notifyObservers( "TIMEOUT", getResources().getString(R.string.ekyc_vc_receiver_busy_call) );
                    endCall();
                    break;

                case "ACCEPTED":
                    clearCountTime();
                    openVideoScreen();
                    break;

                case "REJECTED":
                    CallHandlingObservable
                            .getInstance()
                            .notifyObservers( "REJECTED", getResources().getString(R.string.ekyc_vc_receiver_busy_call) );
                    clearCountTime();
                    endCall();

                    break;

                case "FINISHED":
                    clearCountTime();
                    endCall();
                    break;
            }
        }

        // An end signalled by the socket layer goes through stopCallHangOut, so an end-call
        // request is also posted for the room.
        @Override
        public void onEndCall() {
            stopCallHangOut();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // However the screen closed (network loss, the socket given up, back), its countdown must
        // not later report a TIMEOUT and send an end-call for a call that is over.
        clearCountTime();
        // The shared audio helper is stopped and the CALLING preference reset to false, whichever
        // way the screen closed.
        mVideoCallAudioHelper.stop(false);

        SharePref.getInstance().put("CALLING", false);
        // Unregisters the receivers registered in onCreate and onStart, followed by the socket
        // disconnect.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        SDKConfig.getApplication().unregisterReceiver(exposedEndCall);

        if(mStompUtils != null) {
            mStompUtils.disconnect();
        }

        if(networkHandler != null) {
            unregisterReceiver(networkHandler);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        getPackageName();

        //Register receiver broadcast
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Both receivers are registered on each onStart and unregistered only in onDestroy.
        registerReceiver(networkHandler, filter);
        //Register receiver network
        registerReceiver(networkReceiver, new IntentFilter("NETWORK_BUNDLE"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ekyc_vc_activity_call);
        // The device id must be stored and the extras read before createCall, which copies
        // AppCode.DEVICE_ID, callerIdDest, reciverCallers and additionalData into the request.
        getDeviceId_2();
        handleIntent();
        createCall();

        initViews();
        setValues();
        // Push outcomes arrive on the local action made of the package name plus
        // ".firebase-call-message".
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter(getPackageName() + ".firebase-call-message"));
        SDKConfig.getApplication().registerReceiver(exposedEndCall, new IntentFilter("EXPOSED_END_CALL") );

    }

    /**
     * Stores "Android" followed by ANDROID_ID, so an id abc123 becomes Androidabc123; a null id
     * would yield the text Androidnull by string concatenation.
     */
    private void getDeviceId_2() {
        String deviceInfo = null;
        deviceInfo = "Android" + Settings.Secure.getString(
                this.getContentResolver(), Settings.Secure.ANDROID_ID);

        AppCode.DEVICE_ID = deviceInfo;
        Log.d(TAG, AppCode.DEVICE_ID + "");

    }

    /**
     * The launching intent must carry extras with a PersionReceiver under
     * VIDEO_CALL_PERSION_RECEVIER_DATA, because its fields are read with no null check; the
     * previous-activity name goes into the static AppCode.previousActivity.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        PersionReceiver persionReceiver = (PersionReceiver) extras.getSerializable("VIDEO_CALL_PERSION_RECEVIER_DATA");
        additionalData = extras.getString("VIDEO_CALL_ADDITIONAL_DATA");
        AppCode.previousActivity = extras.getString ("VIDEO_CALL_PREVIOUS_ACTIVITY");
        name = persionReceiver.getReceiverName();
        reciverCallers = persionReceiver.getDeviceIdReceiver();

        phone = persionReceiver.getPhone();
        callerIdDest = persionReceiver.getCallerIdDest();
    }

    /**
     * The request is built on the UI thread; the worker then fetches the token, starts the socket
     * connect before posting the create-call, and hands the boolean result back to the UI thread.
     */
    private void createCall() {
        CreateCallParam params = new CreateCallParam();
        params.setCallerId(AppCode.PERSON_ID);
        params.setCallerIdDest(callerIdDest);
        params.setCallerName(AppCode.PERSON_NAME);
        params.setDeviceId(AppCode.DEVICE_ID);
        params.setReciverCallers(reciverCallers);
        params.setIdgTokenId(AppCode.TOKEN_ID_SDK);
        params.setAdditionalData(additionalData);
        params.setTokenIdAppDest(AppCode.TOKEN_ID_APP_DEST);
        params.setTokenIdAppSrc(AppCode.TOKEN_ID_APP);
        params.setVersion("3.0.0");

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                VideoCallApiUtils.postGetAccessToken(OutgoingActivity.this);
                // A hang-up while the token was fetched places no call and opens no socket.
                if (isFinishing()) {
                    return;
                }
                mStompUtils.connect(getApplicationContext());

                boolean rs = VideoCallApiUtils.postCreateCall(OutgoingActivity.this, params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Set even when the create-call failed, so any later hang-up goes to
                        // stopCallHangOut.
                        runCreateCalled = true;
                        // The user hung up while the call was being created: the socket opened
                        // for it is closed, and a call that was created is ended at once.
                        if (isFinishing()) {
                            if (rs) {
                                stopCallHangOut();
                            } else {
                                mStompUtils.disconnect();
                            }
                            return;
                        }
                        if (rs) {
                            // 70000 ms with 1000 ms ticks: if no outcome arrives within 70 seconds
                            // of a successful create, onFinish closes the screen, reports TIMEOUT
                            // to observers and posts the end-call through processCallHangout.
                            countDownTimer = new CountDownTimer(70000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    endCall();
                                    CallHandlingObservable
                                            .getInstance()
                                            .notifyObservers("TIMEOUT", getResources().getString(R.string.ekyc_vc_receiver_busy_call) );
                                    processCallHangout();
                                }
                            }.start();
                        } else {
                            // After a failed create the ringback stops but the screen stays open;
                            // a later hang-up reaches stopCallHangOut, which sends nothing while
                            // AppCode.roomIdCall is empty.
                            mVideoCallAudioHelper.stop(false);
                        }
                    }
                });
            }
        });
        thread.start();
    }

    private void initViews() {
        outgoingCallView = findViewById(R.id.outgoing_call_view);
        userTv = findViewById(R.id.user_tv);
        user_tv_name = findViewById(R.id.user_tv_name);
        userAv = findViewById(R.id.user_av);
        tvPhoneNumber = findViewById(R.id.tvPhoneNumber);
        tvPhoneNumberTwo = findViewById(R.id.tvPhoneNumberTwo);
        hangUp = findViewById(R.id.call_hang_btn);
        btnBack = findViewById(R.id.btnBack);
        tvDots = findViewById(R.id.tv_dots);
        tv_dots_two = findViewById(R.id.tv_dots_two);

        // Runs after every findViewById, because setCallType, reached through initAudioPlayer,
        // animates the dots and shows outgoingCallView and hangUp.
        addEventListener();
        initAudioPlayer();

    }

    private void setValues() {
        userTv.setText(name);
        user_tv_name.setText(name);
        tvPhoneNumber.setText(String.format(getString(R.string.ekyc_vc_tv_calling), phone));
        tvPhoneNumberTwo.setText(String.format(getString(R.string.ekyc_vc_tv_calling), phone));
        // The avatar shown is a fixed address rather than a value from the intent.
        avatar = "https://images.pexels.com/photos/415829/pexels-photo-415829.jpeg?auto=compress&cs=tinysrgb&dpr=3&h=750&w=1260";
        userAv.setAvatar(avatar);

    }

    private void addEventListener() {
        hangUp.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    /**
     * Creates the shared audio helper and starts the outgoing tone; permission is requested only
     * on API 23 and above, and only when RECORD_AUDIO and CAMERA are both missing.
     */
    private void initAudioPlayer() {
        mVideoCallAudioHelper = new VideoCallAudioHelper(this);
        mVideoCallAudioHelper.initAudio();
        notification = Uri.parse("android.resource://" + getPackageName() + "/" + +R.raw.ekyc_vc_incoming_call);

        setCallType(isVideo, isIncoming);

        if (!Utils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)
                && !Utils.hasPermissions(this, Manifest.permission.CAMERA)
                && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.CAMERA}, REQUEST_PERMISSION);
        }
    }

    /**
     * Blinks the dots on both layouts, plays the outgoing tone in IN_COMMUNICATION mode, and makes
     * the calling view and hang-up button visible.
     */
    public void setCallType(boolean is_video_call, boolean is_incoming) {
        AnimUtil.blinkAnimation(tvDots);
        AnimUtil.blinkAnimation(tv_dots_two);
        mVideoCallAudioHelper.startOutgoingAudio(OutgoingAudioHelper.Type.IN_COMMUNICATION);
        outgoingCallView.setVisibility(View.VISIBLE);
        hangUp.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Both buttons behave the same: the countdown is cancelled, a call-ended toast is shown,
        // and processCallHangout decides how to end the call.
        int id = view.getId();
        if (id == R.id.call_hang_btn) {
            clearCountTime();
            runOnUiThread(() -> Toast.makeText(OutgoingActivity.this,
                    getResources().getString(R.string.ekyc_vc_call_ended),
                    Toast.LENGTH_SHORT).
                    show());
            processCallHangout();

        } else if (id == R.id.btnBack) {
            clearCountTime();
            runOnUiThread(() -> Toast.makeText(OutgoingActivity.this,
                    getResources().getString(R.string.ekyc_vc_call_ended),
                    Toast.LENGTH_SHORT).
                    show());
            processCallHangout();
        }

    }

    /**
     * Repeated taps within the FunctionUtils double-click window are ignored. Before the
     * create-call result arrives, the screen only tears down locally, because there may be no room
     * to end yet; the create-call thread then ends a call it still creates.
     */
    private void processCallHangout() {
        if (FunctionUtils.checkDoubleClick()) {
            return;
        }

        if (runCreateCalled) {
            stopCallHangOut();

        } else {
            mVideoCallAudioHelper.stop(false);

            if(mStompUtils != null) {
                mStompUtils.disconnect();
            }

            finish();
        }

    }

    /**
     * finish() only schedules the close, so the end-call request and the toast below still run
     * afterwards.
     */
    private void stopCallHangOut() {
        mVideoCallAudioHelper.stop(false);

        if(mStompUtils != null) {
            mStompUtils.disconnect();
        }

        finish();

        EndCallParam params = new EndCallParam();
        params.setCallerId(AppCode.PERSON_ID);
        params.setDeviceId(AppCode.DEVICE_ID);
        params.setIdgTokenId(AppCode.TOKEN_ID_SDK);
        params.setTokenIdApp(AppCode.TOKEN_ID_APP);
        // With no room id no request can target the call, so only a toast is shown and nothing is
        // sent.
        if (FunctionUtils.isNullOrEmpty(AppCode.roomIdCall)) {
            Toast.makeText(this, "RoomId invalid!", Toast.LENGTH_SHORT).show();
            return;
        }

        params.setRoomId(AppCode.roomIdCall);

        // Posted on a worker thread after finish(), passing the activity as context for the
        // network call.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                VideoCallApiUtils.postEndCall(OutgoingActivity.this, params);
            }
        });
        thread.start();

    }
    @Override
    public void onBackPressed() {
        // As with the hang-up button, the countdown is cancelled first so it cannot report a
        // TIMEOUT and end the call a second time later.
        clearCountTime();
        super.onBackPressed();
        // By default super.onBackPressed finishes the activity; stopCallHangOut then posts the
        // end-call directly, bypassing the double-click guard and the runCreateCalled check that
        // the buttons go through.
        stopCallHangOut();
        mVideoCallAudioHelper.stop(false);

    }


}
