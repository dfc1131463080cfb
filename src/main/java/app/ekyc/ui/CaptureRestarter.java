/*
 * Runnable that calls restartCapture on its ApiClient; FrameAnalyzer runs it on a new thread.
 */
package app.ekyc.ui;

public class CaptureRestarter implements Runnable {
    public final ApiClient fragment;

    public CaptureRestarter(ApiClient fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.restartCapture();
    }
}
