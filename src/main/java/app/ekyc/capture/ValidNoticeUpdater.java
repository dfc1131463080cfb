/*
 * Runnable that, for a valid result, replaces the validation fragment's card-number text with the
 * valid notice in green and counts the pass in AppConfig.passedCheckCount; an invalid result
 * changes nothing.
 */
package app.ekyc.capture;

import com.telviren.idg.sdk.R;

import app.common.AppConfig;

public class ValidNoticeUpdater implements Runnable {
    public final EkycValidationFragment fragment;
    public final boolean isValid;

    public ValidNoticeUpdater(EkycValidationFragment fragment, boolean isValid){
        this.fragment = fragment;
        this.isValid = isValid;
    }

    @Override
    public void run() {
        if(this.isValid){
            // Each valid result increments the global passedCheckCount, so running this twice counts
            // twice.
            AppConfig.passedCheckCount++;
            // setText replaces rather than appends, so any notices added earlier are removed.
            fragment.validCardNumberText.setText(R.string.ekyc_valid_notice);
            fragment.validCardNumberText.setTextColor(fragment.getResources().getColor(R.color.md_green_600));
        }
    }
}
