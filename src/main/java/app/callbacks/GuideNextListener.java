package app.callbacks;

/** The user has read a guide screen: the camera can start. */
public interface GuideNextListener {
    /**
     * The screen may open the camera only after this call.
     */
    void onCameraReady();
}
