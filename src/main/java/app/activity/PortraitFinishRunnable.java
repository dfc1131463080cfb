package app.activity;

import com.telviren.idg.sdk.activity.VnptPortraitActivity;

/**
 * Dismisses the loading dialog before finishing, so the dialog is not left attached to a finishing
 * activity.
 */
public class PortraitFinishRunnable implements Runnable {
    public final VnptPortraitActivity activity;

    public PortraitFinishRunnable(VnptPortraitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoadingDialog();
        VnptPortraitActivity.finishWithResult(activity);
    }
}
