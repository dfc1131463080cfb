// Stand-in for the ai.icenter.face3d native face and card engine (a native library, not served
// by any registry): plain Java checks that let the capture screens run.
// a(frame): a face found by android.media.FaceDetector, judged by its size; frames keep coming
// for at most 60 s after the last capture, then TIME_EXCEED.
package ai.icenter.face3d.native_lib;

import android.graphics.Bitmap;
import android.media.FaceDetector;

public class Face3DWrapper {
    public static final long TIMEOUT_MS = 60000;
    /** Handle of the engine session. */
    public static long b = 1L;
    private static long sessionStart = 0L;
    private static float lastEyes = -1f;

    public static Utils.FaceResult a(Bitmap frame) {
        long now = System.currentTimeMillis();
        if (sessionStart == 0L) sessionStart = now;
        if (now - sessionStart > TIMEOUT_MS) {
            sessionStart = 0L;
            return Utils.FaceResult.TIME_EXCEED;
        }
        if (frame == null || frame.isRecycled()) return Utils.FaceResult.NO_FACE;
        int width = frame.getWidth() & ~1;
        int height = frame.getHeight();
        if (width <= 0 || height <= 0) return Utils.FaceResult.NO_FACE;
        Bitmap rgb = Bitmap.createScaledBitmap(frame, width, height, false).copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        int found = new FaceDetector(width, height, 1).findFaces(rgb, faces);
        rgb.recycle();
        if (found == 0 || faces[0] == null) {
            lastEyes = -1f;
            return Utils.FaceResult.NO_FACE;
        }
        float ratio = faces[0].eyesDistance() / width;
        float previous = lastEyes;
        lastEyes = ratio;
        if (ratio < 0.12f) return Utils.FaceResult.TOO_FAR;
        if (ratio > 0.35f) return Utils.FaceResult.TOO_CLOSE;
        if (previous > 0 && Math.abs(previous - ratio) > 0.03f) return Utils.FaceResult.HOLD_STEADY;
        return Utils.FaceResult.FIT;
    }

    /** A capture was taken: the time-out starts again. */
    public static void notifyCapture(long handle) {
        sessionStart = 0L;
        lastEyes = -1f;
    }
}
