// Stand-in for com.an.biometric's BiometricUtils (not served by any registry). The fingerprint
// reader is a device: its presence and its enrolled fingers are asked of the host's FingerprintManager.
package com.an.biometric;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

public class BiometricUtils {

    public static boolean isBiometricPromptEnabled() {
        return false;
    }

    public static boolean isSdkVersionSupported() {
        return true;
    }

    public static boolean isHardwareSupported(Context context) {
        FingerprintManager reader = context.getSystemService(FingerprintManager.class);
        return reader != null && reader.isHardwareDetected();
    }

    public static boolean isFingerprintAvailable(Context context) {
        FingerprintManager reader = context.getSystemService(FingerprintManager.class);
        return reader != null && reader.hasEnrolledFingerprints();
    }

    /**
     * Always true here; the library checks the USE_FINGERPRINT permission.
     */
    public static boolean isPermissionGranted(Context context) {
        return true;
    }
}
