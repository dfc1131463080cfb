// Stand-in for com.an.biometric's BiometricUtils (not served by any registry). The fingerprint
// reader is a device this build has none of: the SDK counts as supported, but there is no reader
// and no enrolled fingerprint.
package com.an.biometric;

import android.content.Context;

public class BiometricUtils {

    public static boolean isBiometricPromptEnabled() {
        return false;
    }

    public static boolean isSdkVersionSupported() {
        return true;
    }

    public static boolean isHardwareSupported(Context context) {
        return false;
    }

    public static boolean isFingerprintAvailable(Context context) {
        return false;
    }

    public static boolean isPermissionGranted(Context context) {
        return true;
    }
}
