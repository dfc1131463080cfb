package app.activity;

import com.telviren.idg.sdk.activity.VnptPortraitActivity;

/**
 * Dismisses the loading dialog and then finishes with the result. Its behaviour matches the close
 * and finish runnables.
 */
public class PortraitExitRunnable implements Runnable {
    public final VnptPortraitActivity activity;

    public PortraitExitRunnable(VnptPortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoadingDialog();
        VnptPortraitActivity.finishWithResult(activity);
    }
}
