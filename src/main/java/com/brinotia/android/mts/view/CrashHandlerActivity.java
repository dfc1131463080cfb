/*
 * Shows a one-button dialog with the uncaught-exception title and message that cannot be
 * cancelled, and tapping its button finishes the activity. The title bar is removed before
 * super.onCreate, because window features must be requested before content is added.
 */
package com.brinotia.android.mts.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import vn.brinotia.bvsc.mts.R;

public class CrashHandlerActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Log.d("CrashHandlerActivity", "CrashHandlerActivity");
		MTSDialog dialog = new MTSDialog(this);
		dialog.setCancelable(false);
		dialog.showDialog1Button(getString(R.string.uncaught_exception_title), getString(R.string.uncaught_exception_message), "OK");
		dialog.setListener(new MTSDialog.Listener() {
			@Override
			public void onClicked(int buttonId) {
				CrashHandlerActivity.this.finish();
			}
		});
	}
	
}
