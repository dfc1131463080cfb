/*
 * Sets the three error labels of a ResultFragment2 (default, passport and driver) to the same
 * document-photo text in red. The first label gets its string through getResources().getString and
 * the other two through the fragment's getString, which resolve the same resource.
 */
package app.ekyc.capture;

import com.telviren.idg.sdk.R;

public class DocumentPhotoLabelUpdater implements Runnable {
    public final ResultFragment2 owner;

    public DocumentPhotoLabelUpdater(ResultFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.errorText.setText(owner.getResources().getString(R.string.document_photo));
        owner.errorText.setTextColor(owner.getResources().getColor(R.color.md_red_600));
        owner.passportErrorText.setText(owner.getString(R.string.document_photo));
        owner.passportErrorText.setTextColor(owner.getResources().getColor(R.color.md_red_600));
        owner.driverErrorText.setText(owner.getString(R.string.document_photo));
        owner.driverErrorText.setTextColor(owner.getResources().getColor(R.color.md_red_600));
    }
}
