// Stand-in for the ai.icenter.face3d native face and card engine (a native library, not served
// by any registry): plain Java checks that let the capture screens run.
package ai.icenter.face3d.native_lib;

public class Utils {
    /** Verdict on one preview frame; the capture screens match feedback by ordinal. */
    public enum FaceResult {
        FIT, TIME_EXCEED, HOLD_STEADY, TOO_FAR, TOO_CLOSE, NO_FACE
    }
}
