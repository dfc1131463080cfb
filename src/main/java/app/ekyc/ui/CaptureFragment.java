package app.ekyc.ui;

import android.graphics.Bitmap;

import ai.icenter.face3d.native_lib.Face3DWrapper;
import ai.icenter.face3d.native_lib.Utils;
import app.callbacks.CaptureListener;
import app.callbacks.MessageCallback;
import app.ekyc.capture.FlowHelper;

/**
 * Oval face capture over Camera1 (devices without Camera2): each preview frame of FlowHelper goes
 * to the face engine and its verdict to listener; when the face is not framed in time,
 * messageListener is told so the screen starts again.
 */
public class CaptureFragment extends FlowHelper {
    public CaptureListener listener;
    public MessageCallback messageListener;
    private volatile boolean analysing = false;

    public static CaptureFragment newInstance() {
        CaptureFragment fragment = new CaptureFragment();
        fragment.cameraFacing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        fragment.previewListener = fragment::analyseFrame;
        return fragment;
    }

    private void analyseFrame() {
        // Only one frame is analysed at a time; frames that arrive while a thread is still working
        // are dropped, not queued.
        if (analysing || textureView == null || getActivity() == null) return;
        analysing = true;
        // The frame is scaled down to 320x240 before it goes to Face3DWrapper.a.
        final Bitmap frame = textureView.getBitmap(320, 240);
        new Thread(() -> {
            final Utils.FaceResult result = Face3DWrapper.a(frame);
            // The bitmap is recycled here because nothing reads it after the call.
            if (frame != null) frame.recycle();
            // With no activity there is no UI thread to post to, so the flag is cleared here or
            // every later frame would be skipped.
            if (getActivity() == null) {
                analysing = false;
                return;
            }
            getActivity().runOnUiThread(() -> {
                if (result == Utils.FaceResult.TIME_EXCEED) {
                    if (messageListener != null) messageListener.onMessage("time exceeded");
                } else if (listener != null) {
                    listener.onCaptured(result);
                }
                // Cleared only after the verdict is delivered, so the next frame is never analysed
                // before listeners see this one.
                analysing = false;
            });
        }).start();
    }
}
