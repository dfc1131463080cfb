package app.common;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.os.Build;

import com.telviren.video_call_sdk.config.SDKConfig;

/**
 * Device checks of the eKYC capture screens.
 */
public class Utils {

    public static boolean isEmptyString(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** True when every camera supports more than the legacy level of the Camera2 API. */
    public static boolean isSupportCamera2API() {
        if (SDKConfig.getApplication() == null) return false;
        CameraManager manager = (CameraManager) SDKConfig.getApplication().getSystemService(android.content.Context.CAMERA_SERVICE);
        if (manager == null) return false;
        try {
            String[] ids = manager.getCameraIdList();
            if (ids.length == 0) return false;
            for (String id : ids) {
                Integer level = manager.getCameraCharacteristics(id).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (level == null || level == CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) return false;
            }
            return true;
        } catch (CameraAccessException | RuntimeException e) {
            return false;
        }
    }

    /** True when the app runs on an emulator. */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("robolectric")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }
}
