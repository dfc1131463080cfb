package app.activity;

import com.telviren.idg.sdk.activity.VnptPortraitActivity;

/**
 * Dismisses the loading dialog and then returns the result by finishing the activity, just as the
 * finish runnable does.
 */
public class PortraitCloseRunnable implements Runnable {
    public final VnptPortraitActivity activity;

    public PortraitCloseRunnable(VnptPortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoadingDialog();
        VnptPortraitActivity.finishWithResult(activity);
    }
}
