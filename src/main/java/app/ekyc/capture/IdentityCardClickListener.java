package app.ekyc.capture;

import android.view.View;

import com.telviren.idg.sdk.utils.SDKEnum;

/**
 * Reports the identity card type to the fragment's listener, if one is set, then logs the click.
 */
public class IdentityCardClickListener implements View.OnClickListener {
    public final ResultStore fragment;

    public IdentityCardClickListener(ResultStore fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no listener the click is only logged. The type is reported before logging.
        if (this.fragment.scanListener != null) {
            this.fragment.scanListener.onDocumentTypeSelected(SDKEnum.DocumentTypeEnum.IDENTITY_CARD.getValue());
        }

        this.fragment.logViewClick(v);
    }
}
