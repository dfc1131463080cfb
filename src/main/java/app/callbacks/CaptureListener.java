package app.callbacks;

import ai.icenter.face3d.native_lib.Utils;

/** The face engine's verdict on the last preview frame. */
public interface CaptureListener {
    /**
     * Gets the face engine's result for the frame just analysed.
     */
    void onCaptured(Utils.FaceResult faceResult);
}
