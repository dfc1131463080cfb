package app.callbacks;

/** A message from the face capture (an error or a notice); the screen restarts the capture. */
public interface MessageCallback {
    /**
     * A time-out arrives as the engine class name plus ": time exceeded".
     */
    void onMessage(String message);
}
