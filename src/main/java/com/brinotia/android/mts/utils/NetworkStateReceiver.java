/*
 * Logs connectivity broadcasts and calls the listener's callWhenNetworkFine() when the broadcast's
 * network info reports CONNECTED.
 */
package com.brinotia.android.mts.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Must be assigned before a broadcast with a connected network arrives, since onReceive calls
     * it without a null check.
     */
    public NetworkStateReceiverListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("LongPT", "Network connectivity change");
        if(intent.getExtras()!=null) {
            NetworkInfo ni=(NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
            if(ni!=null && ni.getState()==NetworkInfo.State.CONNECTED) {
                Log.e("LongPT", "Network " + ni.getTypeName() + " connected");
                listener.callWhenNetworkFine();
            } else if(intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY,Boolean.FALSE)) {
                Log.e("LongPT", "There's no network connectivity");
            }
        }
    }
}
