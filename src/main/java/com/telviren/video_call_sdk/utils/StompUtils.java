/*
 * Runs a STOMP websocket session for one queue and hands each received message to a subclass
 * through onReceiveMessage. connect() builds the URL from the environment and SDK access token. It
 * subscribes to the connection lifecycle and to the queue on the io scheduler, observing on the
 * main thread, and then opens the connection. Lifecycle errors start a Handler-driven retry loop
 * that OPENED stops; when its retries run out, the loop disposes the subscriptions, calls
 * onEndCall and reports a socket error. disconnect() stops the client, the retry loop and the
 * subscriptions.
 */
package com.telviren.video_call_sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.telviren.video_call_sdk.model.error.ErrorResult;
import com.telviren.video_call_sdk.network.VideoCallApiUtils;
import com.telviren.video_call_sdk.network.error.ErrorCase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;
import ua.naiksoftware.stomp.dto.StompMessage;

public abstract class StompUtils {
    private static final String TAG = "StompUtils";
    private StompClient mStompClient;
    private Context mContext;
    private CompositeDisposable compositeDisposable;
    private Handler handler;
    private Runnable runnable;
    /**
     * Counts retries made since the last OPENED. It survives across reconnect() calls, so
     * restarting the loop after a failed retry's error doesn't reset the limit.
     */
    private int count = 0;
    public void connect(Context context) {
        mContext = context;
        // Disposes any subscriptions from an earlier connect, so a second call doesn't leave two
        // listeners feeding onReceiveMessage.
        resetSubscriptions();
        Constants.ROOT_URL_WS = AppCode.ENV.equals(Constants.PRD) ? Constants.PRD_URL_WS+ AppCode.ACCESS_TOKEN_SDK : Constants.DEV_URL_WS + AppCode.ACCESS_TOKEN_SDK;
        mStompClient = Stomp.over(Stomp.ConnectionProvider.OKHTTP, Constants.ROOT_URL_WS);

        Disposable dispLifecycle = mStompClient.lifecycle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lifecycleEvent -> {
                    switch (lifecycleEvent.getType()) {
                        case OPENED:
                            // Connection restored, so the pending retry loop stops and the next
                            // error starts counting from zero.
                            if (runnable != null) handler.removeCallbacks(runnable);
                            count = 0;
                            Log.i(TAG, "Stomp connection opened");
                            break;
                        case ERROR:
                            Log.e(TAG, "Stomp connection error", lifecycleEvent.getException());
                            reconnect(mStompClient);
                            // The lifecycle and topic subscriptions stay active, so OPENED can stop
                            // the retry loop once a retry succeeds.
                            break;
                        case CLOSED:
                            Log.i(TAG, "Stomp connection closed");
                            if (runnable != null) handler.removeCallbacks(runnable);
                            // After this dispose, a later connect() is needed to receive again;
                            // resetSubscriptions supplies a fresh container.
                            if (compositeDisposable != null) compositeDisposable.dispose();
                            break;
                        case FAILED_SERVER_HEARTBEAT:
                            Log.i(TAG, "Stomp failed server heartbeat");
                            break;
                    }
                });
        compositeDisposable.add(dispLifecycle);
        // The queue name comes from AppCode.TOPIC_USING at connect time, so changing it later has
        // no effect until connect() runs again.
        Disposable dispTopic = mStompClient.topic("/queue/" + AppCode.TOPIC_USING)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(topicMessage -> {
                    Log.d(TAG, "Received message - " + topicMessage.getPayload());
                    onReceiveMessage(mContext, topicMessage);

                }, throwable -> {
                    Log.e(TAG, "Error on subscribe topic", throwable);
                });

        compositeDisposable.add(dispTopic);
        // Heartbeats of 10000 ms in both directions are set before connect() so they apply when
        // the session opens.
        mStompClient.withClientHeartbeat(10000).withServerHeartbeat(10000);
        mStompClient.connect();

    }

    // Retries every 3 seconds, up to 20 times, then ends the call and reports a socket error
    private void reconnect(StompClient stompClient) {
        // A new Handler on each call; a runnable from an earlier error is removed first.
        if (handler != null && runnable != null) handler.removeCallbacks(runnable);
        // Created on the main thread, because lifecycle events are observed there, so the retries
        // also run on the main looper.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                if(count<20){
                    stompClient.reconnect();
                    handler.postDelayed(this, 3000);
                    count+=1;
                }else {
                    // Reached when count hits 20. With no OPENED, this branch runs roughly 60 s
                    // after the first error, since retries fall at about 0, 3, ..., 57 s.
                    handler.removeCallbacks(this);
                    count = 0;
                    if (compositeDisposable != null) compositeDisposable.dispose();
                    onEndCall();
                    VideoCallApiUtils.handleError(mContext, new ErrorResult(ErrorCase.ERROR_SOCKET, "Lỗi socket hệ thống"));
                }

            }
        };
        // First retry runs at once; following ones, also those restarted by a failed retry's
        // error, are 3 s apart.
        handler.postDelayed(runnable, count == 0 ? 0 : 3000);

    }

    /**
     * Stops the client, drops any pending retry and disposes the subscriptions; connect() can be
     * called again afterwards.
     */
    public void disconnect() {
        if (mStompClient != null) mStompClient.disconnect();
        if (handler != null) handler.removeCallbacks(runnable);
        if (compositeDisposable != null) compositeDisposable.dispose();
    }

    private void resetSubscriptions() {
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Called on the main thread for each queue message, with the context passed to the last
     * connect().
     */
    public abstract void onReceiveMessage(Context context, StompMessage topicMessage);
    /**
     * Called when the retry limit is reached, before the socket error is reported.
     */
    public abstract void onEndCall();

}
