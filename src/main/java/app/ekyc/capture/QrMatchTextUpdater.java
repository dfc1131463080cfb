/*
 * Shows on the ResultFragment2's QR label whether the OCR data matched the QR code. A match gives
 * green with the match string; otherwise the label is red with the not-match string. setText here
 * takes the string resource id directly.
 */
package app.ekyc.capture;

import com.telviren.idg.sdk.R;

public class QrMatchTextUpdater implements Runnable {
    public final ResultFragment2 owner;
    public final boolean matched;

    public QrMatchTextUpdater(ResultFragment2 owner, boolean matched) {
        this.owner = owner;
        this.matched = matched;
    }

    @Override
    public void run() {
        if (matched) {
            owner.qrResultText.setTextColor(owner.getResources().getColor(R.color.md_green_600));
            owner.qrResultText.setText(R.string.ekyc_result_ocr_match_qrcode);
        } else {
            owner.qrResultText.setTextColor(owner.getResources().getColor(R.color.md_red_600));
            owner.qrResultText.setText(R.string.ekyc_result_ocr_not_match_qr_code);
        }
    }
}
