/*
 * Callback contract that receives either a success payload string or an error message string.
 */
package com.telviren.video_call_sdk.network.delegate;

public interface AppCallbackListener {
    void onSuccess(String data);
    void onError(String error);
}
