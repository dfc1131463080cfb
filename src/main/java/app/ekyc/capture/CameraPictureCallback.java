/*
 * Finishes camera.takePicture, ignoring the JPEG bytes it receives. It copies the fragment's
 * preview bitmaps and hands them to the host activity's front, rear or portrait fragment, chosen
 * by BaseFragment.uiFragmentState. It then restarts the preview, which the camera stops after
 * taking a picture.
 */
package app.ekyc.capture;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.telviren.idg.sdk.utils.SDKEnum;

import app.common.AppConfig;
import app.common.ViewUtils;

public class CameraPictureCallback implements Camera.PictureCallback {
    public final FlowHelper cameraFragment;

    public CameraPictureCallback(FlowHelper cameraFragment) {
        this.cameraFragment = cameraFragment;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        FlowHelper fragment = cameraFragment;
        // Immutable copies are made before the originals are recycled. The fragment's fullBitmap
        // and cropBitmap then stay recycled until the next capturePhoto replaces them.
        Bitmap full = fragment.fullBitmap.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap crop = fragment.cropBitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (!ViewUtils.isBitmapRecycled(fragment.fullBitmap)) {
            fragment.fullBitmap.recycle();
        }

        if (!ViewUtils.isBitmapRecycled(fragment.cropBitmap)) {
            fragment.cropBitmap.recycle();
        }

        if (fragment.getHostActivity() != null) {
            if (BaseFragment.uiFragmentState == SDKEnum.UIFragmentEnum.FRONT.getValue()) {
                fragment.getHostActivity().frontCaptureFragment.processCapturedImages(full, crop);
            } else if (BaseFragment.uiFragmentState == SDKEnum.UIFragmentEnum.REAR.getValue()) {
                fragment.getHostActivity().rearCaptureFragment.onImagesCaptured(full, crop);
            } else if (BaseFragment.uiFragmentState == SDKEnum.UIFragmentEnum.PORTRAIT.getValue()) {
                // In the ADVANCED version nothing is delivered and the preview is not restarted.
                if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
                    fragment.getHostActivity().portraitFragment.onImageCaptured(crop);
                    fragment.getHostActivity().portraitFragment.portraitBitmap = full;
                    fragment.camera.startPreview();
                } else if (AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.ADVANCED.getValue()) {
                    // no action for the advanced version
                }

                return;
            } else {
                return;
            }
            // Reached only after the FRONT or REAR branch; every other state has already returned.
            fragment.camera.startPreview();
        }
    }
}
