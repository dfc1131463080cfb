/*
 * Static helpers for network and GPS checks, string emptiness, API-level tests, date formatting
 * and a global click throttle. The throttle keeps its last accepted time in one static field
 * shared by every caller in the process, so a click on one screen can block a click on another
 * within a second.
 */
package com.telviren.video_call_sdk.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FunctionUtils {
    private static final String TAG = "FunctionUtils";

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the service is absent or there is no active network; the active
        // network is queried twice, once for null and once for its connection state.
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static boolean isNullOrEmpty(String s) {
        if (s == null) return true;
        // Whitespace-only input counts as empty, so "  " gives true.
        return s.trim().isEmpty();
    }

    private static final long TIME_DELAY_CLICK = 1000;
    private static long lastClickTime;

    public static boolean checkDoubleClick() {
        try {
            // Preventing multiple clicks, using threshold of 1 second
            if (SystemClock.elapsedRealtime() - lastClickTime < TIME_DELAY_CLICK) {
                Log.d(TAG, "double click");
                return true;
            }
            // Only accepted clicks update the stamp, so rejected ones don't extend the window:
            // clicks at 5000, 5600 and 6100 ms give false, true and false.
            lastClickTime = SystemClock.elapsedRealtime();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public static boolean isGreaterOrEqualQ() {
        // Q is API 29 and JELLY_BEAN_MR1 below is API 17; both compare against the running
        // device's level.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isGreaterOrEqualJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static String dateToString(Date date) {
        // date must be non-null; the output is a zero-padded day/month/four-digit year in the
        // default time zone.
        return new SimpleDateFormat("dd/MM/yyyy").format(date.getTime());
    }


    public static boolean checkEnableGPS(Context context) {
        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean allowLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkAllowGPSAndPermission(Context context) {
        if (context == null) return false;
        // GPS is checked first, and the permission is read only when the GPS provider is enabled.
        return checkEnableGPS(context) && allowLocationPermission(context);
    }
}
