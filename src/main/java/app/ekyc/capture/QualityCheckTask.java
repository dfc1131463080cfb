/*
 * Reads a quality-check response and shows three results on an EkycValidationFragment. The four
 * ValidationState locals are set only when the message equals the success code and an object is
 * present: each listed warning code marks its check BAD and the rest GOOD, while a missing or
 * empty warning array marks all four GOOD. The four states then drive three text rows, the last
 * one merging the hologram and back-side checks.
 */
package app.ekyc.capture;

import com.telviren.idg.sdk.R;

import app.common.AppConfig;
import app.common.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a quality-check JSON response into three results on the validation fragment, adding one to
 * AppConfig.passedCheckCount for each result that passes. It touches views, so it must run on the UI
 * thread.
 */
public class QualityCheckTask implements Runnable {

    /**
     * Its qualityIdCardText, qualityIssueDateText and moNhoeText views must already be bound when
     * run executes, or the setText calls throw.
     */
    public final EkycValidationFragment fragment;
    public final String json;

    public QualityCheckTask(EkycValidationFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run() {
        // NONE means not determined. If parsing throws or the message is not the success code, all
        // four stay NONE. No row branch below then fires, so the views keep their previous text
        // and the counter is unchanged.
        EkycValidationFragment.ValidationState moNhoeFront = EkycValidationFragment.ValidationState.NONE;
        EkycValidationFragment.ValidationState moNhoeBack = EkycValidationFragment.ValidationState.NONE;
        EkycValidationFragment.ValidationState dateFormat = EkycValidationFragment.ValidationState.NONE;
        EkycValidationFragment.ValidationState moNhoeHologram = EkycValidationFragment.ValidationState.NONE;

        try {
            JSONObject response = new JSONObject(this.json);
            // A missing "message" key makes getString throw JSONException. The catch below handles
            // it and leaves every state NONE.
            if ((response.getString("message").equals("IDG-00000000"))
                    && (response.has("object"))
                    && (response.getJSONObject("object") != null)) {
                JSONObject object = response.getJSONObject("object");
                // When the array is absent or has zero entries, the else branch marks all four
                // checks GOOD.
                if (object.has("warning") && object.getJSONArray("warning") != null && object.getJSONArray("warning").length() > 0) {
                    JSONArray warningArray = object.getJSONArray("warning");
                    ArrayList<String> tempText = new ArrayList<>();
                    // String.valueOf turns non-string entries into their text. Entries that
                    // ViewUtils.isNullOrEmpty flags are dropped before matching.
                    for (int i = 0, l = warningArray.length(); i < l; i++) {
                        String text = String.valueOf(warningArray.get(i));
                        if (!ViewUtils.isNullOrEmpty(text)) {
                            tempText.add(text);
                        }
                    }

                    // ArrayList.contains uses exact, case-sensitive equality. For example,
                    // warnings ["ngay_cap_mo_nhoe"] give dateFormat BAD and the other three GOOD,
                    // so this run adds two to the counter.
                    if (tempText.contains("id_mo_nhoe")) {
                        moNhoeFront = EkycValidationFragment.ValidationState.BAD;
                    } else {
                        moNhoeFront = EkycValidationFragment.ValidationState.GOOD;
                    }

                    if (tempText.contains("ngay_cap_mo_nhoe")) {
                        dateFormat = EkycValidationFragment.ValidationState.BAD;
                    } else {
                        dateFormat = EkycValidationFragment.ValidationState.GOOD;
                    }

                    if (tempText.contains("anh_dau_vao_mat_goc")) {
                        moNhoeHologram = EkycValidationFragment.ValidationState.BAD;
                    } else {
                        moNhoeHologram = EkycValidationFragment.ValidationState.GOOD;
                    }

                    if (tempText.contains("anh_dau_vao_mo_nhoe")) {
                        moNhoeBack = EkycValidationFragment.ValidationState.BAD;
                    } else {
                        moNhoeBack = EkycValidationFragment.ValidationState.GOOD;
                    }
                } else {
                    moNhoeFront = EkycValidationFragment.ValidationState.GOOD;
                    dateFormat = EkycValidationFragment.ValidationState.GOOD;
                    moNhoeHologram = EkycValidationFragment.ValidationState.GOOD;
                    moNhoeBack = EkycValidationFragment.ValidationState.GOOD;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each GOOD row adds one, up to three per run. ResultFragment.updateValidationTitle later
        // reads this counter and resets it.
        if (moNhoeFront == EkycValidationFragment.ValidationState.GOOD) {
            AppConfig.passedCheckCount++;
            this.fragment.qualityIdCardText.setText(this.fragment.getString(R.string.rs_quality_good));
            this.fragment.qualityIdCardText.setTextColor(this.fragment.getResources().getColor(R.color.md_green_600));
        } else if (moNhoeFront == EkycValidationFragment.ValidationState.BAD) {
            this.fragment.qualityIdCardText.setText(this.fragment.getString(R.string.rs_quality_mo_nhoe));
            this.fragment.qualityIdCardText.setTextColor(this.fragment.getResources().getColor(R.color.md_red_600));
        }

        if (dateFormat == EkycValidationFragment.ValidationState.GOOD) {
            AppConfig.passedCheckCount++;
            this.fragment.qualityIssueDateText.setText(R.string.rs_quality_good);
            this.fragment.qualityIssueDateText.setTextColor(this.fragment.getResources().getColor(R.color.md_green_600));
        } else if (dateFormat == EkycValidationFragment.ValidationState.BAD) {
            this.fragment.qualityIssueDateText.setText(R.string.rs_quality_mo_nhoe);
            this.fragment.qualityIssueDateText.setTextColor(this.fragment.getResources().getColor(R.color.md_red_600));
        }

        // Both states are always assigned together above, so they are either both NONE or both
        // set. The row is GOOD only if both are GOOD, and BAD if either is BAD.
        if (moNhoeHologram == EkycValidationFragment.ValidationState.GOOD
                && moNhoeBack == EkycValidationFragment.ValidationState.GOOD) {
            AppConfig.passedCheckCount++;
            // Unlike the two rows above, this row shows ekyc_rs_no in green for GOOD and
            // ekyc_rs_yes in red for BAD, rather than the quality strings.
            this.fragment.moNhoeText.setText(R.string.ekyc_rs_no);
            this.fragment.moNhoeText.setTextColor(this.fragment.getResources().getColor(R.color.md_green_600));
        } else if (moNhoeHologram == EkycValidationFragment.ValidationState.BAD
                || moNhoeBack == EkycValidationFragment.ValidationState.BAD) {
            this.fragment.moNhoeText.setText(R.string.ekyc_rs_yes);
            this.fragment.moNhoeText.setTextColor(this.fragment.getResources().getColor(R.color.md_red_600));
        }
    }
}
