package com.telviren.video_call_sdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.telviren.video_call_sdk.config.SDKConfig;

/**
 * The SDK's key-value store ("CALLING", "ROOM_ID", "DEVICE_TOKEN", "SAVE_CUSTOMER_ID"), kept in
 * the application's shared preferences so values outlive the process.
 */
public class SharePref {
    /**
     * Name of the preferences file. Changing it leaves values stored under the old name unread.
     */
    private static final String PREF_NAME = "video_call_sdk";
    private static SharePref instance;

    public static synchronized SharePref getInstance() {
        if (instance == null) {
            instance = new SharePref();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        // SDKConfig.setApplication must run first; otherwise getApplication is null and this call
        // throws NullPointerException.
        return SDKConfig.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        // A null value deletes the key, so a later get returns the default for its type.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its toString text and can only be read back as a String.
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background; the in-memory value is visible to get at once.
        editor.apply();
    }

    /**
     * Returns null when the key was never stored (false/0 for the primitive wrappers).
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, Class<T> type) {
        SharedPreferences p = prefs();
        // A missing key reads as false, so false and absent look the same.
        if (type == Boolean.class) {
            return (T) Boolean.valueOf(p.getBoolean(key, false));
        } else if (type == Integer.class) {
            return (T) Integer.valueOf(p.getInt(key, 0));
        } else if (type == Long.class) {
            return (T) Long.valueOf(p.getLong(key, 0L));
        } else if (type == Float.class) {
            return (T) Float.valueOf(p.getFloat(key, 0f));
        }
        // A key stored as a non-string type and read here throws ClassCastException.
        return (T) p.getString(key, null);
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
