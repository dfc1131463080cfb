package app.callbacks;

/** The user asks for the other camera. */
public interface CameraEventListener {
    /**
     * Carries no argument; the implementer decides which camera comes next.
     */
    void switchCamera();
}
