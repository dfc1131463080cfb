package com.telviren.idg.sdk.activity;

import android.app.Activity;

/**
 * Identity check by face: the portrait capture flow (oval liveness, upload, compare) of
 * VnptPortraitActivity, which its result page can leave with onExitClicked.
 */
public class VnptIdentityActivity extends VnptPortraitActivity {

    /** Exit from the result page: back to the caller without a result. */
    public void onExitClicked() {
        // The caller gets RESULT_CANCELED with no data intent, the same result code as leaving by
        // the back button.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
