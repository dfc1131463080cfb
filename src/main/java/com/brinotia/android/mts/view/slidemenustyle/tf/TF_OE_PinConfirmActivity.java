package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.slidemenustyle.MTSActivity;

import vn.brinotia.bvsc.mts.R;

/**
 * What the order screens that take the PIN from their own PIN box have in common
 * (TF_OE_CancelOrderActivity, TF_OE_CancelOrderAllViewActivity, TF_OE_NewGroupOrderViewController),
 * as TF_COO_CancelOrderAllViewActivity does it: an empty PIN is refused, a yes/no dialog confirms,
 * errors show in a dialog, and success is told and finishes the screen with RESULT_OK.
 */
public abstract class TF_OE_PinConfirmActivity extends MTSActivity {
	/**
	 * 1 shows an error dialog only; 2 shows the dialog, then finishes with RESULT_OK on any
	 * button.
	 */
	private static final int MSG_TOAST = 1;
	private static final int MSG_DONE = 2;

	interface PinAction {
		void run(String pin);
	}

	/** Network callbacks post here, so dialogs open on the main thread. */
	private final Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Every message closes the loading indicator that confirmWithPin opened on "yes".
			hideLoadingIndicator();
			if (msg.what == MSG_TOAST) {
				showDialog(msg, null);
			} else if (msg.what == MSG_DONE) {
				showDialog(msg, new MTSDialog.Listener() {
					@Override
					public void onClicked(int result) {
						setResult(RESULT_OK);
						finish();
					}
				});
			}
			return true;
		}
	});

	/** Reads the PIN box; with a PIN, asks the question and runs the action on "yes". */
	protected void confirmWithPin(String title, String question, final PinAction action) {
		// A screen with no PIN box always reads an empty PIN and can never confirm.
		final String pin = txtPinCode == null ? "" : txtPinCode.getText().toString();
		if (TextUtils.isEmpty(pin)) {
			if (txtPinCode != null) {
				txtPinCode.setError(getString(R.string.mts_stockTranfer_detail_empty_pin));
			}
			return;
		}
		showDialog(title, question, getString(R.string.no), getString(R.string.yes), new MTSDialog.Listener() {
			@Override
			public void onClicked(int result) {
				// Only result 1, the "yes" button, goes on.
				if (result == 1) {
					// The indicator stays up until showError or showDone posts to the handler.
					showLoadingIndicator();
					action.run(pin);
				}
			}
		});
	}

	protected void showError(String error) {
		handler.sendMessage(buildMessage(MSG_TOAST, getString(R.string.dialog_title_error), error, getString(R.string.ok)));
	}

	/** Tells the message, then finishes with RESULT_OK. */
	protected void showDone(String message) {
		handler.sendMessage(buildMessage(MSG_DONE, getString(R.string.dialog_title_ok), message, getString(R.string.ok)));
	}
}
