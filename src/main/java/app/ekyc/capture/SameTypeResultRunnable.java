/*
 * Writes the same-type check into a bound EkycValidationFragment's frontRearCardText: red text
 * when the two sides differ, or green text plus one added to the shared capture counter.
 */
package app.ekyc.capture;

import com.telviren.idg.sdk.R;

import app.common.AppConfig;

public class SameTypeResultRunnable  implements Runnable {
    public final EkycValidationFragment fragment;
    public final boolean isSameType;

    public SameTypeResultRunnable(EkycValidationFragment fragment, final boolean isSameType) {
        this.fragment = fragment;
        this.isSameType = isSameType;
    }

    /**
     * Writes to the views directly without posting, so it must run on the UI thread after the
     * fragment's bindViews.
     */
    @Override
    public void run() {
        if (!isSameType) {
            fragment.frontRearCardText.setText(R.string.rs_no_sametype);
            fragment.frontRearCardText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
        } else {
            AppConfig.CAPTURE_DOCUMENT_TYPE_AND_CHIP_COUNT ++;
            fragment.frontRearCardText.setText(R.string.rs_yes_sametype);
            fragment.frontRearCardText.setTextColor(fragment.getResources().getColor(R.color.md_green_600));
        }

    }
}
