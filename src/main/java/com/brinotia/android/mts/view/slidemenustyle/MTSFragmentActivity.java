/*
 * Base activity that, on each create, registers itself with MTSHelper as the current context and
 * dialog listener and gives MTSHelper a new progress dialog, then hands itself to MTSHelper for
 * release on destroy. It forwards results for request code 1 to a subclass hook and lets
 * subclasses fill a result intent through buildResult.
 */
package com.brinotia.android.mts.view.slidemenustyle;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.brinotia.android.mts.utils.MTSHelper;

import vn.brinotia.bvsc.mts.R;

public class MTSFragmentActivity extends FragmentActivity implements MTSDialogListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static reference to this activity; replaced by the next activity's onCreate, released in onDestroy.
        MTSHelper.context = this;
        MTSHelper.processDialog  = new ProgressDialog(this, R.layout.progress_dialog);
        MTSHelper.dialogListener = this;
        MTSHelper.processDialog = new ProgressDialog(this, R.style.MyProgressTheme);
        MTSHelper.processDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
    }

    @Override
    protected void onDestroy() {
        // Hands this activity to MTSHelper for release before the framework tears it down.
        MTSHelper.releaseActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 1 is handled; data may be null if the finished activity set no
            // result.
            case 1: {
                readResultDataFromFinishedActivity(data);
                break;
            }
        }
    }

    public final Intent buildResult() {
        // Reuses the intent that launched this activity, so the subclass writes its result extras
        // into that intent.
        Intent resultIntent = getIntent();
        buildResultInternal(resultIntent);
        return resultIntent;
    }

    protected void readResultDataFromFinishedActivity(Intent resultIntent){}
    protected void buildResultInternal(Intent resultIntent){}

    @Override
    public void show(ProgressDialog progressDialog) {

    }

    @Override
    public void show(ProgressDialog progressDialog, int processContent) {

    }
}
