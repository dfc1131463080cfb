package com.telviren.video_call_sdk.call_handle_callback;

/**
 * Told by CallHandlingObservable when a call changes state; the argument is the room id or a
 * message for the user.
 */
public interface CallHandlingObserver {
    /**
     * Runs on whichever thread calls notifyObservers; no thread switch is made.
     */
    void onCreateCall(String roomId);

    void onAcceptCall(String roomId);

    void onRejectCall(String roomId);

    void onEndCall(String roomId);

    void onTimeOut(String roomId);
}
