/*
 * Runnable that puts the error-code string, in red, into the validation fragment's card-number
 * text only when ViewUtils.isNullOrEmpty accepts that text; otherwise the current text and colour
 * stay as they are.
 */
package app.ekyc.capture;

import com.telviren.idg.sdk.R;

import app.common.ViewUtils;

public class ErrorCodeUpdater implements Runnable {
    public final EkycValidationFragment fragment;

    public ErrorCodeUpdater(EkycValidationFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(ViewUtils.isNullOrEmpty(fragment.validCardNumberText.getText().toString())) {
            fragment.validCardNumberText.setText(fragment.getResources().getString(R.string.str_errorCode));
            fragment.validCardNumberText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
        }
    }
}
