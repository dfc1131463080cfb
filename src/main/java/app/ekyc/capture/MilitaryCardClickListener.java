/*
 * Click handler for the military card option: it reports MILITARY_CARD to the selection fragment's
 * scanListener when one is set, then logs the click.
 */
package app.ekyc.capture;

import android.view.View;

import com.telviren.idg.sdk.utils.SDKEnum;

public class MilitaryCardClickListener implements View.OnClickListener {
    public final ResultStore fragment;

    public MilitaryCardClickListener(ResultStore fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.scanListener != null) {
            this.fragment.scanListener.onDocumentTypeSelected(SDKEnum.DocumentTypeEnum.MILITARY_CARD.getValue());
        }

        this.fragment.logViewClick(v);
    }
}
