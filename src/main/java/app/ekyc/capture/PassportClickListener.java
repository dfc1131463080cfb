/*
 * Click handler for the passport option: it reports PASSPORT to the selection fragment's
 * scanListener when one is set, then logs the click.
 */
package app.ekyc.capture;

import android.view.View;

import com.telviren.idg.sdk.utils.SDKEnum;

public class PassportClickListener implements View.OnClickListener {
    public final ResultStore fragment;

    public PassportClickListener(ResultStore fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.scanListener != null) {
            this.fragment.scanListener.onDocumentTypeSelected(SDKEnum.DocumentTypeEnum.PASSPORT.getValue());
        }

        this.fragment.logViewClick(v);
    }
}
