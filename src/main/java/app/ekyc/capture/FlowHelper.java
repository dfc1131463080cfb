/*
 * Camera screen built on the legacy android.hardware.Camera API, with the preview shown in a
 * TextureView. onResume opens the camera if the surface already exists; otherwise the surface
 * listener opens it once the surface is ready. The camera is released in onPause and before every
 * reopen, and the CAMERA permission is requested first if it is missing. capturePhoto takes the
 * current preview frame and stores it whole and as a horizontal crop band. It records the crop
 * geometry in the static BaseActivity arrays, then calls takePicture, whose CameraPictureCallback
 * passes the bitmaps to the host's fragments.
 */
package app.ekyc.capture;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.telviren.idg.sdk.R;

import java.util.List;

import app.activity.BaseActivity;
import app.common.AppConfig;

public class FlowHelper extends BaseFragment {

    /**
     * Request code for camera permissions.
     */
    private static final int REQUEST_CAMERA_PERMISSIONS = 1;

    /**
     * Null while no camera is open; openCamera opens one only when this is null, and releaseCamera
     * sets it back to null.
     */
    public Camera camera;

    /**
     * A {@link TextureView} for camera preview.
     */

    public TextureView textureView;

    /**
     * Facing of the camera to open.
     */
    public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    /**
     * Called with no arguments on each preview frame while the preview callback is installed; when
     * null, frames are ignored.
     */
    public ResultCallback previewListener;

    /**
     * Set by capturePhoto and recycled by CameraPictureCallback after it copies them. Either may
     * be null before the first capture or already recycled.
     */
    public Bitmap fullBitmap, cropBitmap;

    /** While false (a portrait being checked), capture requests are ignored. */
    public boolean captureEnabled = true;

    public void setCaptureEnabled(boolean enabled) {
        captureEnabled = enabled;
    }

    /**
     * {@link TextureView.SurfaceTextureListener} handles several lifecycle events on a
     * {@link TextureView}.
     */
    public final TextureView.SurfaceTextureListener surfaceListener
            = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            openCamera();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            configureTransform();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning true lets the TextureView release the SurfaceTexture itself; the camera is
            // released separately in onPause.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    /**
     * Applies a corner-mapping {@link Matrix} transformation to `textureView`, based on the
     * current size of the view.
     */
    private void configureTransform() {
        Matrix matrix = new Matrix();

        int previewWidth, previewHeight;
        previewWidth = textureView.getWidth();
        previewHeight = textureView.getHeight();
        // The corners map top-left to bottom-left, top-right to top-left, bottom-left to
        // bottom-right and bottom-right to top-right. That is a quarter turn counter-clockwise,
        // stretched to fill the view.
        float[] src = new float[]{0, 0, previewWidth, 0, 0, previewHeight, previewWidth, previewHeight};
        float[] dst = new float[]{0, previewHeight, 0, 0, previewWidth, previewHeight, previewWidth, 0};

        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        textureView.setTransform(matrix);
    }

    /**
     * Finds Camera Id
     *
     * @param facing Camera base facing
     * @return the camera id, or -1 if no camera has the specified facing.
     */
    public final int findCameraId(int facing) {
        // Returns the first camera index, in enumeration order, whose facing matches. openCamera
        // calls it twice: once to check for -1 and once to open.
        int number = Camera.getNumberOfCameras();
        for (int i = 0; i < number; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    public void capturePhoto(boolean fullScreenScanType) {
        // While captureEnabled is false, the call returns without touching the bitmaps or the
        // camera.
        if (!captureEnabled) return;
        Bitmap previewBitmap;
        Bitmap bitmap = textureView.getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
            if (fullBitmap != null && !fullBitmap.isRecycled())
                fullBitmap.recycle();
            if (cropBitmap != null && !cropBitmap.isRecycled())
                cropBitmap.recycle();

            // previewBitmap, a second grab from the same view, only supplies the width and height
            // for the crop maths; the crop itself is cut from bitmap.
            previewBitmap = textureView.getBitmap();

            final DisplayMetrics metrics = new DisplayMetrics();
            if (getActivity() != null)
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float statusBar, navigationBar;
            int topPos, bottomPos, surfaceViewHeight = metrics.heightPixels;

            // statusBar and navigationBar are the top and bottom edges of the scan band as
            // fractions of screen height: 0 to 0.70 for full-screen scans, 0.19 to 0.58 otherwise.
            if (fullScreenScanType) {
                statusBar = 0.0f;
                navigationBar = 0.70f;
            } else {
                statusBar = 0.19f;
                navigationBar = 0.58f;
            }

            int width = previewBitmap.getWidth();
            int height = previewBitmap.getHeight();
            // Converts screen fractions to bitmap rows by subtracting half the height difference,
            // using integer division. Example: screen 2000, bitmap 1800, offset 100. A normal scan
            // gives top 380-100=280 and bottom 1160-100=1060. A full-screen scan gives top -100,
            // clamped to 0, and bottom 1300.
            topPos = (int) ((statusBar * surfaceViewHeight) - ((surfaceViewHeight - height) / 2));
            if (topPos < 0) {
                topPos = 0;
            }

            bottomPos = (int) ((navigationBar * surfaceViewHeight) - ((surfaceViewHeight - height) / 2));
            if (bottomPos > height) {
                bottomPos = height;
            }

            // cropFrame holds width, height, top row and bottom row, in that order, in a static
            // array shared through BaseActivity.
            BaseActivity.cropFrame[0] = width;
            BaseActivity.cropFrame[1] = height;
            BaseActivity.cropFrame[2] = topPos;
            BaseActivity.cropFrame[3] = bottomPos;

            if (!fullScreenScanType && AppConfig.timeoutEnabled) {
                // Top and bottom margins as fractions of height, rounded up to hundredths. For top
                // 280, bottom 1060 and height 1800 they are 0.16 and 0.42. They are set only for
                // non-full-screen scans with AppConfig.timeoutEnabled; otherwise they keep their
                // earlier values.
                BaseActivity.cropParams[0] = (Math.ceil(((double) topPos / (double) height) * 100) / 100);
                BaseActivity.cropParams[1] = (Math.ceil(((1 - (double) bottomPos / (double) height)) * 100) / 100);
                Log.d("IDG_Camera1Fragment", BaseActivity.cropParams[0] + " " + BaseActivity.cropParams[1]);
            }

            fullBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            // The crop keeps the full width and the rows from top to bottom. createBitmap throws
            // IllegalArgumentException unless bottomPos is greater than topPos.
            cropBitmap = Bitmap.createBitmap(bitmap, 0, BaseActivity.cropFrame[2], BaseActivity.cropFrame[0], BaseActivity.cropFrame[3] - BaseActivity.cropFrame[2]);

            // Clearing the preview callback stops previewListener calls before the picture is
            // taken.
            camera.setPreviewCallback(null);
            // The shutter and raw callbacks are null. CameraPictureCallback receives the JPEG but
            // works from the fullBitmap and cropBitmap set just above.
            camera.takePicture(null, null, new CameraPictureCallback(this));

        } else {
            // Reached when TextureView.getBitmap returns null, as it does while its surface
            // texture is unavailable, or when the bitmap is recycled.
            showToast(getString(R.string.cannot_capture_image));
        }
    }

    /**
     * Opens the camera specified by {@link #cameraFacing}.
     */
    public final void openCamera() {
        int permissionCamera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        // Without permission, the method either shows PermissionDialog (when Android asks for a
        // rationale) or requests the permission directly, and returns either way. A grant does not
        // open the camera from onRequestPermissionsResult.
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                new PermissionDialog().show(getChildFragmentManager(), "dialog");
                return;
            }
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSIONS);
            return;
        }

        // Opening and setup run only while no camera is held, so calls on an already open camera
        // do nothing.
        if (camera == null) {
            if (findCameraId(cameraFacing) == -1) {
                showHtmlDialog(getResources().getString(R.string.notice_camera_broken));
                return;
            }

            camera = Camera.open(findCameraId(cameraFacing));

            camera.setDisplayOrientation(90);

            Camera.Parameters param = camera.getParameters();

            List<String> FocusModes = param.getSupportedFocusModes();
            if (FocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }

            // Target resolution in pixels: the size of the preview view
            int targetPixels = textureView.getWidth() * textureView.getHeight();
            int previewWidth = 0;
            int previewHeight = 0;
            List<Camera.Size> previewSizes = param.getSupportedPreviewSizes();
            // Pick the largest preview size that does not exceed the target pixel count.
            Camera.Size previewSize = null;
            int prevDiff = 0;
            // Keeps the supported size with the largest pixel count not above the view's area; on
            // equal counts the first wins. Example: a 1080x2000 view (2,160,000 pixels) with sizes
            // 2560x1440, 1920x1080 and 1280x720 picks 1920x1080. If none fits, for example a view
            // of zero size, previewSize stays null and the next line throws NullPointerException.
            for (int i = 0; i < previewSizes.size(); i++) {
                int pixelDiff = previewSizes.get(i).width * previewSizes.get(i).height;
                if ((pixelDiff <= targetPixels) && pixelDiff > prevDiff) {
                    previewSize = previewSizes.get(i);
                    prevDiff = pixelDiff;
                }
            }
            previewWidth = previewSize.width;
            previewHeight = previewSize.height;
            param.setPreviewSize(previewWidth, previewHeight);

            int targetPixels1 = 1920 * 1080;
            int previewWidth1 = 0;
            int previewHeight1 = 0;
            List<Camera.Size> previewSizes1 = param.getSupportedPictureSizes();
            // Pick the largest picture size that does not exceed 1920x1080 pixels.
            Camera.Size previewSize1 = null;
            int prevDiff1 = 0;
            // Applies the same rule to picture sizes against 2,073,600 pixels; for example,
            // 3264x2448 is skipped and 1920x1080 is chosen if it is listed.
            for (int i = 0; i < previewSizes1.size(); i++) {
                int pixelDiff = previewSizes1.get(i).width * previewSizes1.get(i).height;
                if ((pixelDiff <= targetPixels1) && pixelDiff > prevDiff1) {
                    previewSize1 = previewSizes1.get(i);
                    prevDiff1 = pixelDiff;
                }
            }
            previewWidth1 = previewSize1.width;
            previewHeight1 = previewSize1.height;
            param.setPictureSize(previewWidth1, previewHeight1);
            camera.setParameters(param);

            // The preview starts only now: a camera refuses a new preview size while it previews.
            if (textureView.getSurfaceTexture() != null) {
                try {
                    camera.stopPreview();
                } catch (Exception e) {
                    // the preview may not be running yet
                }

                try {
                    camera.setPreviewTexture(textureView.getSurfaceTexture());
                    camera.startPreview();
                } catch (Exception e) {
                    Log.d("IDG_Camera1Fragment", "Error starting camera preview: " + e.getMessage());
                }
            }

            // Installed on every open; releaseCamera and capturePhoto clear it.
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    if (previewListener != null) {
                        previewListener.onResult();
                    }
                }
            });
        }
    }

    /**
     * Shows OK/Cancel confirmation dialog about camera permission.
     */
    public static class PermissionDialog extends DialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog is shown through FlowHelper's child fragment manager, so parent is that
            // FlowHelper, and its onRequestPermissionsResult receives the answer to the new
            // request.
            final Fragment parent = getParentFragment();
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.request_permission)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            parent.requestPermissions(new String[]{Manifest.permission.CAMERA},
                                    REQUEST_CAMERA_PERMISSIONS);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Activity activity = parent.getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                    })
                    .create();
        }

    }

    /**
     * Shows an error message dialog.
     */
    public static class PermissionDeniedDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Activity activity = getActivity();
            // Needs an arguments Bundle holding a "message" string, which
            // onRequestPermissionsResult supplies.
            return new AlertDialog.Builder(activity)
                    .setMessage(getArguments().getString("message"))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            activity.finish();
                        }
                    })
                    .create();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSIONS) {
            // An empty result array, which Android returns when the request is interrupted, counts
            // as a denial just like an explicit refusal.
            if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                String mess = getString(R.string.request_permission);
                PermissionDeniedDialog dialog = new PermissionDeniedDialog();
                Bundle bundle = new Bundle();
                bundle.putString("message", mess);
                dialog.setArguments(bundle);
                dialog.show(getChildFragmentManager(), "dialog");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public final void releaseCamera() {
        if (camera != null) {
            // Stops the preview and clears the callback before release, then nulls the field so
            // openCamera can open again. With no camera it does nothing.
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    public void switchCamera() {
        releaseCamera();
        // Toggles between CAMERA_FACING_BACK (0) and CAMERA_FACING_FRONT (1); any other value
        // becomes 0.
        cameraFacing = cameraFacing == 0 ? 1 : 0;
        openCamera();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reopening chooses new preview and picture sizes from the view's current size.
        releaseCamera();
        openCamera();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ekyc_camera, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the screen is turned off and turned back on, the SurfaceTexture is already
        // available, and "onSurfaceTextureAvailable" will not be called. In that case, we can open
        // a camera and start preview from here (otherwise, we wait until the surface is ready in
        // the SurfaceTextureListener).
        if (textureView.isAvailable()) {
            openCamera();
        } else {
            textureView.setSurfaceTextureListener(surfaceListener);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceStates) {
        textureView = view.findViewById(R.id.texture);
    }

}
