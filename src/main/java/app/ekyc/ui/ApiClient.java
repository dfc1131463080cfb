package app.ekyc.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ImageReader;
import android.view.Surface;

import com.telviren.idg.sdk.utils.SDKEnum;

import java.util.ArrayList;
import java.util.List;

import ai.icenter.face3d.native_lib.Face3DWrapper;
import app.callbacks.CaptureListener;
import app.callbacks.DataCallback;
import app.callbacks.MessageCallback;
import app.common.AppConfig;
import app.common.YuvToRgbConverter;
import app.ekyc.capture.CameraFragment;
import app.storage.ImageStore;

/**
 * Oval (3D) face capture over Camera2: each preview frame goes through FrameAnalyzer to the face
 * engine; four fitting frames in a row take one shot (far, then near, then the portrait), and
 * after the third the files of the near, far and portrait shots go to resultListener, which uploads them.
 */
public class ApiClient extends CameraFragment {
    public String logTag = "IDG_ApiClient";
    public volatile boolean active = false;
    public Rect cropRect = new Rect(0, 0, 640, 480);
    public Rect primaryCrop = new Rect(0, 0, 640, 480);
    public Rect secondaryCrop = new Rect(0, 0, 640, 480);
    public int cropMode = 2;
    public float rotation = 0f;
    public float scaleX = 1f;
    public Bitmap previewBitmap;
    public int fitCount = 0;
    public int shotCount = 0;
    public CaptureListener captureListener;
    public DataCallback dataListener;
    public DataCallback resultListener;
    public MessageCallback errorListener;
    public ImageReader imageReader;

    public static ApiClient newInstance() {
        ApiClient fragment = new ApiClient();
        fragment.currentCamera = SDKEnum.CameraTypeEnum.FRONT.getValue();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (captureListener == null && context instanceof CaptureListener) {
            captureListener = (CaptureListener) context;
        }
    }

    public static void setProcessing(ApiClient fragment, boolean processing) {
        fragment.active = processing;
    }

    /** The face was not framed in time: capture stops and the screen hears why. */
    public static void handleTimeout(ApiClient fragment) {
        fragment.active = false;
        fragment.fitCount = 0;
        fragment.shotCount = 0;
        if (fragment.errorListener != null) fragment.errorListener.onMessage(Face3DWrapper.class.getSimpleName() + ": time exceeded");
    }

    @Override
    public List<Surface> extraSurfaces() {
        List<Surface> surfaces = new ArrayList<>();
        if (imageReader == null) {
            imageReader = ImageReader.newInstance(640, 480, ImageFormat.YUV_420_888, 2);
            imageReader.setOnImageAvailableListener(new FrameAnalyzer(this, new YuvToRgbConverter(requireContext())), backgroundHandler);
        }
        surfaces.add(imageReader.getSurface());
        return surfaces;
    }

    @Override
    public void onPreviewStarted() {
        super.onPreviewStarted();
        rotation = sensorOrientation;
        scaleX = currentCamera == SDKEnum.CameraTypeEnum.FRONT.getValue() ? -1f : 1f;
        shotCount = 0;
        fitCount = 0;
        active = true;
        if (dataListener != null) runOnUi(() -> dataListener.onStatusChanged(0));
    }

    @Override
    public void closeCamera() {
        active = false;
        super.closeCamera();
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    private void runOnUi(Runnable runnable) {
        if (getActivity() != null) getActivity().runOnUiThread(runnable);
    }

    /** Called on a worker thread after four fitting frames: keeps this shot, then goes on. */
    public void restartCapture() {
        Bitmap frame = previewBitmap;
        Context context = getContext();
        if (frame == null || frame.isRecycled() || context == null) return;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        matrix.postScale(scaleX, 1);
        Bitmap shot = Bitmap.createBitmap(frame, 0, 0, frame.getWidth(), frame.getHeight(), matrix, true);
        String[] names = {"far_portrait_preview", "near_portrait_preview", "portrait_preview"};
        ImageStore.saveImage(context, shot, names[Math.min(shotCount, 2)]);
        shotCount++;
        if (shotCount < 3) {
            final int status = shotCount;
            runOnUi(() -> {
                if (dataListener != null) dataListener.onStatusChanged(status);
            });
            active = true;
            return;
        }
        active = false;
        final String nearPath = ImageStore.getPath(context, names[1]);
        final String farPath = ImageStore.getPath(context, names[0]);
        final String portraitPath = ImageStore.getPath(context, names[2]);
        AppConfig.passedCheckCount = 0;
        runOnUi(() -> {
            if (resultListener != null) resultListener.onResult(nearPath, farPath, portraitPath);
        });
    }
}
