package app.callbacks;

/** Progress and result of the oval (3D) face capture. */
public interface DataCallback {
    /** Capture phase: 0 start, 1 near, 2 done. */
    void onStatusChanged(int status);

    /** Hashes of the uploaded front, near and far face images ("" when missing). */
    void onResult(String frontImage, String leftImage, String rightImage);
}
