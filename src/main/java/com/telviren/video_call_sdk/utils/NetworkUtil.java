package com.telviren.video_call_sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity of the device: 0 when not connected, 1 on Wi-Fi, 2 on mobile data, 3 on another
 * network type.
 */
public class NetworkUtil {
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * Despite its name, this returns one of the TYPE_ codes above, not a string.
     */
    public static int getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, or no active connected network, counts as not connected.
        if (cm == null) return TYPE_NOT_CONNECTED;
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return TYPE_NOT_CONNECTED;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return TYPE_WIFI;
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) return TYPE_MOBILE;
        return TYPE_OTHER;
    }
}
