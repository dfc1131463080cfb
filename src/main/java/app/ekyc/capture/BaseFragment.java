/*
 * Base fragment with helpers shared across the capture flow. It holds a static UI state that
 * CameraPictureCallback reads to decide which fragment gets captured images. It also appends click
 * entries to AppConfig.eventLog, rejects clicks within one second of the last accepted one, keeps
 * a single reusable toast, shows an HTML message dialog whose OK button ends the process, and
 * returns the host as a BaseActivity.
 */
package app.ekyc.capture;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.telviren.idg.sdk.R;
import com.telviren.idg.sdk.utils.SDKEnum;

import app.activity.BaseActivity;
import app.common.AppConfig;

public class BaseFragment extends Fragment {

    //High level UI state
    public static int uiFragmentState = SDKEnum.UIFragmentEnum.INIT.getValue();
    /**
     * Time of the last accepted click on the SystemClock.elapsedRealtime clock.
     */
    public long lastClickTime = 0;
    public Toast toast;
    public int counter = 0;

    public void logViewClick(View view) {
        if (getActivity() == null) return;
        // Appends an entry of the form stepId_millis_clickValue_entryName followed by a newline.
        // The view needs an id with a resource name, since getResourceEntryName throws
        // Resources.NotFoundException otherwise.
        String log = AppConfig.currentStepId + "_" + System.currentTimeMillis() + "_" + SDKEnum.ValueIdEnum.ON_CLICK.getValue() + "_" + getActivity().getResources().getResourceEntryName(view.getId()) + "\n";
        AppConfig.eventLog.append(log);
    }

    public void showHtmlDialog(String msg) {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.custom_dialog_show_toast, null);
            builder.setView(dialogView);
            final AlertDialog dialog;

            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            // A transparent window background leaves only the inflated layout's own background
            // drawn.
            if (dialog.getWindow() != null)
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            TextView messageText = dialogView.findViewById(R.id.text_message);
            Button btnOk = dialogView.findViewById(R.id.btnYes);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                messageText.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY | Html.FROM_HTML_MODE_COMPACT));
            else
                messageText.setText(Html.fromHtml(msg));

            btnOk.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    dialog.dismiss();
                    // After the dismiss, System.exit(0) terminates the whole process, not just
                    // this screen.
                    System.exit(0);
                }
            });
        }
    }

    public boolean isDoubleClick() {
        boolean isDoubleClick = false;
        // Example: a click accepted at 5000 ms stores 5000. A click at 5600 ms is rejected and
        // does not update lastClickTime, so a click at 6100 ms is accepted again.
        try {
            // Preventing multiple clicks, using threshold of 1000 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                isDoubleClick = true;
                Log.d("IDG_BaseActivity", "double click");
            } else {
                lastClickTime = SystemClock.elapsedRealtime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDoubleClick;
    }

    public BaseActivity getHostActivity() {
        if (getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        return null;
    }

    public void showToast(String message) {
        if (toast != null) {
            // Cancelling the previous toast makes the new message replace it at once instead of
            // queuing behind it.
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(this.getActivity(), message, Toast.LENGTH_SHORT);
        toast.show();
    }
}
