package app.callbacks;

/** Progress and result of the oval (3D) face capture. */
public interface DataCallback {
    /** Capture phase: 0 start, 1 near, 2 done. */
    void onStatusChanged(int status);

    /** Files of the near, far and 3D (portrait) face shots ("" when missing). */
    void onResult(String frontImage, String leftImage, String rightImage);
}
