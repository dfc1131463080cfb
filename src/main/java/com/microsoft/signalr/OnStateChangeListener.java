/*
 * Single-method callback interface whose implementers receive the HubConnectionState passed to
 * onStateChange.
 */
package com.microsoft.signalr;

public interface OnStateChangeListener {

    void onStateChange(HubConnectionState newState);

}
