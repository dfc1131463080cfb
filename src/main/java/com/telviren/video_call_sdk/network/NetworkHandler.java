/*
 * BroadcastReceiver that turns the system connectivity-change broadcast into a simpler broadcast.
 * That broadcast has the action NETWORK_BUNDLE and a boolean IS_CONNECTED extra, worked out from
 * NetworkUtil's status code. Other components can listen for NETWORK_BUNDLE and read IS_CONNECTED.
 */
package com.telviren.video_call_sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telviren.video_call_sdk.utils.NetworkUtil;

public class NetworkHandler extends BroadcastReceiver {

    public static final String CONNECTIVITY_CLASS = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String NETWORK_BUNDLE = "NETWORK_BUNDLE";
    public static final String IS_CONNECTED = "IS_CONNECTED";

    public NetworkHandler() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        int status = NetworkUtil.getConnectivityStatusString(context);

        Intent network = new Intent(NETWORK_BUNDLE);

        // Intents with any other action are ignored, and nothing is broadcast for them.
        if (CONNECTIVITY_CLASS.equals(intent.getAction())) {
            // Only TYPE_NOT_CONNECTED counts as offline. Every other status code reports true.
            if (status == NetworkUtil.TYPE_NOT_CONNECTED) {
                network.putExtra(IS_CONNECTED, false);
            } else {
                network.putExtra(IS_CONNECTED, true);
            }
            context.sendBroadcast(network);
        }

    }
}
