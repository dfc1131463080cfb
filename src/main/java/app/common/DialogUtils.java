package app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.telviren.idg.sdk.R;

/**
 * Dialogs of the eKYC capture screens; the callback hears which button closed the dialog.
 */
public class DialogUtils {

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }

    /**
     * Back and outside touches do nothing, so the dialog closes only through a button; a null
     * callback just closes it.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, final DialogCallback callback) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    // Dismissed before the callback, so a callback that finishes the activity or
                    // opens another dialog leaves none behind.
                    d.dismiss();
                    if (callback != null) callback.onConfirm();
                })
                .setNegativeButton(android.R.string.cancel, (d, which) -> {
                    d.dismiss();
                    if (callback != null) callback.onCancel();
                })
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Result of the liveness check: success, failure or time-out; confirm returns the result to
     * the caller, cancel stays on the screen.
     */
    public static AlertDialog showResultDialog(Activity activity, boolean success, boolean timedOut, String token, final DialogCallback callback) {
        // A finishing or absent activity gets no dialog; callers must handle the null.
        if (activity == null || activity.isFinishing()) return null;
        // Time-out wins: when timedOut is true the time-out text shows whatever success is.
        String message = activity.getString(timedOut ? R.string.ekyc_liveness_timeout
                : success ? R.string.ekyc_liveness_success : R.string.ekyc_liveness_failure);
        return showConfirmDialog(activity, activity.getString(R.string.ekyc_liveness_result), message, callback);
    }

    /** The captured card could not be checked: the user takes it again. */
    public static AlertDialog showRetryDialog(Activity activity) {
        // Unlike showConfirmDialog this one can be cancelled, and OK only closes it.
        if (activity == null || activity.isFinishing()) return null;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.ekyc_card_invalid_retry)
                .setPositiveButton(android.R.string.ok, (d, which) -> d.dismiss())
                .create();
        dialog.show();
        return dialog;
    }
}
