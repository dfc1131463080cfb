/*
 * Runnable that appends red notices, one per line, to the validation fragment's card-number text
 * for each flag set at construction: DOB, gender and post-code mismatches, an invalid DOB, and two
 * hints. A notice is added only if the text does not already contain it, so running the same
 * updater again adds no duplicates. The edit and not-valid hints are suppressed whenever any of
 * the three mismatch flags is set; the invalid-DOB flag does not suppress them. The flags are
 * checked in a fixed order, which sets the order of the lines.
 */
package app.ekyc.capture;

import com.telviren.idg.sdk.R;

public class MismatchNoticeUpdater implements Runnable {
    public final EkycValidationFragment fragment;
    public final boolean dobMismatch;
    public final boolean genderMismatch;
    public final boolean postCodeMismatch;
    public final boolean invalidDob;
    public final boolean editHint;
    public final boolean notValidHint;

    public MismatchNoticeUpdater(EkycValidationFragment fragment,
                                 boolean dobMismatch,
                                 boolean genderMismatch,
                                 boolean postCodeMismatch,
                                 boolean invalidDob,
                                 boolean editHint,
                                 boolean notValidHint){
        this.fragment = fragment;
        this.dobMismatch = dobMismatch;
        this.genderMismatch = genderMismatch;
        this.postCodeMismatch = postCodeMismatch;
        this.invalidDob = invalidDob;
        this.editHint = editHint;
        this.notValidHint = notValidHint;
    }

    @Override
    public void run() {
        // Cleared by any of the three mismatch branches below; it decides whether the two hints
        // may be shown at all.
        boolean showEditHint = true;

        if(dobMismatch){
            showEditHint = false;
            String currentText = fragment.validCardNumberText.getText().toString();
            String noticeText = fragment.getString(R.string.id_not_match_dob);
            // This is a substring test on the whole text: if the notice already appears anywhere,
            // even inside another line, nothing is appended or recoloured.
            if(!currentText.contains(noticeText)) {
                // The newline goes in front even when the current text is empty, so a first notice
                // on empty text starts with a blank line.
                fragment.validCardNumberText.setText(currentText + "\n" + noticeText);
                // setTextColor colours the whole TextView, so any earlier text in it also turns
                // red.
                fragment.validCardNumberText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
            }
        }

        if(genderMismatch){
            showEditHint = false;
            String currentText = fragment.validCardNumberText.getText().toString();
            String noticeText = fragment.getString(R.string.id_not_match_gender);
            if(!currentText.contains(noticeText)) {
                fragment.validCardNumberText.setText(currentText + "\n" + noticeText);
                fragment.validCardNumberText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
            }
        }

        if(postCodeMismatch){
            showEditHint = false;
            String currentText = fragment.validCardNumberText.getText().toString();
            String noticeText = fragment.getString(R.string.id_not_match_post_code);
            if(!currentText.contains(noticeText)) {
                fragment.validCardNumberText.setText(currentText + "\n" + noticeText);
                fragment.validCardNumberText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
            }
        }

        // Unlike the mismatches, an invalid DOB leaves showEditHint set, so with only invalidDob
        // and editHint true both lines are appended.
        if(invalidDob){
            String currentText = fragment.validCardNumberText.getText().toString();
            String noticeText = fragment.getString(R.string.invalid_dob);
            if(!currentText.contains(noticeText)) {
                fragment.validCardNumberText.setText(currentText + "\n" + noticeText);
                fragment.validCardNumberText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
            }
        }

        // Example: genderMismatch and editHint both true appends only the gender notice; with all
        // three mismatch flags false, editHint and notValidHint may each add their line, edit hint
        // first.
        if(showEditHint){
            if(editHint){
                String currentText = fragment.validCardNumberText.getText().toString();
                String noticeText = fragment.getString(R.string.id_edit);
                if(!currentText.contains(noticeText)) {
                    fragment.validCardNumberText.setText(currentText + "\n" + noticeText);
                    fragment.validCardNumberText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
                }
            }
            if(notValidHint){
                String currentText = fragment.validCardNumberText.getText().toString();
                String noticeText = fragment.getString(R.string.id_not_valid);
                if(!currentText.contains(noticeText)) {
                    fragment.validCardNumberText.setText(currentText + "\n" + noticeText);
                    fragment.validCardNumberText.setTextColor(fragment.getResources().getColor(R.color.md_red_600));
                }
            }
        }
    }
}
