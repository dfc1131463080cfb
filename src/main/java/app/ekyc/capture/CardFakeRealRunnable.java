/*
 * Writes the fake-or-real card check into a bound EkycValidationFragment's validCardText: red fake
 * text, or green real text plus one added to the shared capture counter.
 */
package app.ekyc.capture;

import com.telviren.idg.sdk.R;

import app.common.AppConfig;

public class CardFakeRealRunnable implements Runnable {
    public final EkycValidationFragment fragment;
    public final boolean isReal;

    public CardFakeRealRunnable(EkycValidationFragment fragment, final boolean isReal) {
        this.fragment = fragment;
        this.isReal = isReal;
    }

    /**
     * Writes to the views directly without posting, so it must run on the UI thread, after the
     * fragment's bindViews.
     */
    @Override
    public void run() {
        if(!isReal) {
            fragment.validCardText.setText(R.string.rs_card_fake);
            fragment.validCardText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
        } else {
            AppConfig.CAPTURE_DOCUMENT_TYPE_AND_CHIP_COUNT ++;
            fragment.validCardText.setText(R.string.rs_card_real);
            fragment.validCardText.setTextColor(fragment.getResources().getColor(R.color.md_green_600));
        }
    }
}
