package app.ekyc.capture;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.telviren.idg.sdk.utils.SDKEnum;

import java.util.ArrayList;
import java.util.List;

import app.activity.BaseActivity;
import app.common.AppConfig;

/**
 * Camera2 preview of the capture screens (Lollipop and newer; FlowHelper is the Camera1 one).
 * takePicture snapshots the preview and hands the full frame and the card band to the screen
 * shown (front, rear or portrait), the way CameraPictureCallback does for Camera1.
 */
public class CameraFragment extends BaseFragment {
    private static final String TAG = "IDG_CameraFragment";

    /** 1 for the front camera, 0 for the back one (SDKEnum.CameraTypeEnum values). */
    public int currentCamera = SDKEnum.CameraTypeEnum.BACK.getValue();
    public TextureView textureView;
    public boolean captureEnabled = true;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder previewBuilder;
    public Handler backgroundHandler;
    public HandlerThread backgroundThread;
    public int sensorOrientation;

    public final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            openCamera(currentCamera);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        textureView = new TextureView(inflater.getContext());
        root.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
        if (textureView.isAvailable()) {
            openCamera(currentCamera);
        } else {
            textureView.setSurfaceTextureListener(surfaceListener);
        }
    }

    @Override
    public void onPause() {
        closeCamera();
        if (backgroundThread != null) {
            backgroundThread.quitSafely();
            backgroundThread = null;
            backgroundHandler = null;
        }
        super.onPause();
    }

    /** Opens the front (1) or back (0) camera and starts the preview. */
    @SuppressLint("MissingPermission")
    public void openCamera(int cameraType) {
        currentCamera = cameraType;
        Context context = getContext();
        if (context == null || textureView == null || !textureView.isAvailable()) return;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            return;
        }
        closeCamera();
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            int facing = cameraType == SDKEnum.CameraTypeEnum.FRONT.getValue()
                    ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
            String chosen = null;
            for (String id : manager.getCameraIdList()) {
                CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                Integer lens = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (chosen == null || (lens != null && lens == facing)) {
                    chosen = id;
                    Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    sensorOrientation = orientation == null ? 0 : orientation;
                    if (lens != null && lens == facing) break;
                }
            }
            if (chosen == null) return;
            manager.openCamera(chosen, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(CameraDevice camera) {
                    cameraDevice = camera;
                    startPreview();
                }

                @Override
                public void onDisconnected(CameraDevice camera) {
                    camera.close();
                    cameraDevice = null;
                }

                @Override
                public void onError(CameraDevice camera, int error) {
                    camera.close();
                    cameraDevice = null;
                }
            }, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            Log.e(TAG, "open camera", e);
        }
    }

    /** Surfaces fed besides the preview (the frame analysis of ApiClient). */
    public List<Surface> extraSurfaces() {
        return new ArrayList<>();
    }

    public void onPreviewStarted() {
    }

    private void startPreview() {
        try {
            SurfaceTexture texture = textureView.getSurfaceTexture();
            if (texture == null || cameraDevice == null) return;
            texture.setDefaultBufferSize(textureView.getWidth() > 0 ? textureView.getWidth() : 1280,
                    textureView.getHeight() > 0 ? textureView.getHeight() : 720);
            Surface surface = new Surface(texture);
            List<Surface> surfaces = new ArrayList<>();
            surfaces.add(surface);
            surfaces.addAll(extraSurfaces());
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            for (Surface target : surfaces) {
                previewBuilder.addTarget(target);
            }
            previewBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    if (cameraDevice == null) return;
                    captureSession = session;
                    try {
                        session.setRepeatingRequest(previewBuilder.build(), null, backgroundHandler);
                        onPreviewStarted();
                    } catch (CameraAccessException | RuntimeException e) {
                        Log.e(TAG, "preview", e);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    Log.e(TAG, "preview session not configured");
                }
            }, backgroundHandler);
        } catch (CameraAccessException | RuntimeException e) {
            Log.e(TAG, "start preview", e);
        }
    }

    public void closeCamera() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    public void switchCamera() {
        openCamera(currentCamera == SDKEnum.CameraTypeEnum.FRONT.getValue()
                ? SDKEnum.CameraTypeEnum.BACK.getValue() : SDKEnum.CameraTypeEnum.FRONT.getValue());
    }

    /** A touch on the preview focuses again. */
    public void touch(float x, float y) {
        if (captureSession == null || previewBuilder == null) return;
        try {
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            captureSession.capture(previewBuilder.build(), null, backgroundHandler);
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        } catch (CameraAccessException | RuntimeException e) {
            Log.e(TAG, "focus", e);
        }
    }

    public void setCaptureEnabled(boolean enabled) {
        captureEnabled = enabled;
    }

    /**
     * Snapshots the preview; the card band is the same part of the screen as in
     * FlowHelper.capturePhoto (the whole frame when fullScreenScanType).
     */
    public void takePicture(boolean fullScreenScanType) {
        if (!captureEnabled || textureView == null) return;
        Bitmap bitmap = textureView.getBitmap();
        if (bitmap == null || getActivity() == null) return;
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screen = metrics.heightPixels;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float top = fullScreenScanType ? 0.0f : 0.19f;
        float bottom = fullScreenScanType ? 0.70f : 0.58f;
        int topPos = Math.max(0, (int) ((top * screen) - ((screen - height) / 2)));
        int bottomPos = Math.min(height, (int) ((bottom * screen) - ((screen - height) / 2)));
        if (bottomPos <= topPos) {
            topPos = 0;
            bottomPos = height;
        }
        BaseActivity.cropFrame[0] = width;
        BaseActivity.cropFrame[1] = height;
        BaseActivity.cropFrame[2] = topPos;
        BaseActivity.cropFrame[3] = bottomPos;
        if (!fullScreenScanType && AppConfig.timeoutEnabled) {
            BaseActivity.cropParams[0] = Math.ceil(((double) topPos / height) * 100) / 100;
            BaseActivity.cropParams[1] = Math.ceil((1 - (double) bottomPos / height) * 100) / 100;
        }
        Bitmap full = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap crop = Bitmap.createBitmap(bitmap, 0, topPos, width, bottomPos - topPos);
        BaseActivity host = getHostActivity();
        if (host == null) return;
        if (BaseFragment.uiFragmentState == SDKEnum.UIFragmentEnum.FRONT.getValue() && host.frontCaptureFragment != null) {
            host.frontCaptureFragment.processCapturedImages(full, crop);
        } else if (BaseFragment.uiFragmentState == SDKEnum.UIFragmentEnum.REAR.getValue() && host.rearCaptureFragment != null) {
            host.rearCaptureFragment.onImagesCaptured(full, crop);
        } else if (BaseFragment.uiFragmentState == SDKEnum.UIFragmentEnum.PORTRAIT.getValue() && host.portraitFragment != null
                && AppConfig.sdkVersionType == SDKEnum.VersionSDKEnum.STANDARD.getValue()) {
            host.portraitFragment.onImageCaptured(crop);
            host.portraitFragment.portraitBitmap = full;
        }
    }
}
