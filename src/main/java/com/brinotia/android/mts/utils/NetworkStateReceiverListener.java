/*
 * Callback that NetworkStateReceiver invokes when a connected network is reported.
 */
package com.brinotia.android.mts.utils;

public interface NetworkStateReceiverListener {
    public void callWhenNetworkFine();
}
