package app.activity;

import com.telviren.idg.sdk.activity.VnptPortraitActivity;

import app.common.DialogUtils;

/**
 * Shows the liveness result dialog for the portrait activity and finishes it only on confirm.
 */
public class PortraitLivenessCallback implements Runnable {
    public final VnptPortraitActivity activity;
    public final String token;

    public PortraitLivenessCallback(VnptPortraitActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public void run() {
        // The dialog is posted to the UI thread, so this runnable may run on any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The liveness flag and timeout are read when the dialog is shown, not when this
                // object is built.
                DialogUtils.showResultDialog(activity,
                        activity.customerInfo.isLivenessSuccess(),
                        activity.timedOut,
                        token,
                        new DialogUtils.DialogCallback() {
                            @Override
                            public void onConfirm() {
                                VnptPortraitActivity.finishWithResult(activity);
                            }

                            // Cancelling only closes the dialog. The activity stays open and no
                            // result is returned.
                            @Override
                            public void onCancel() {
                                // Do nothing
                            }
                        });
            }
        });
    }
}
