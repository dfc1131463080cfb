package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.content.Context;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MTSCallBackRequest;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;

import vn.brinotia.bvsc.mts.R;

/**
 * The PIN confirmation of the order-entry screens (TF_OE_BuySellActivity, TF_COO_TCO_View,
 * TF_COO_ST_View), as TF_COO_PRO_View does it: the authentication of the function is initialised
 * once per account, then a confirm dialog shows the order and asks for the PIN; the PIN, formatted
 * for the server, goes to the listener.
 */
final class TF_OE_OrderConfirm {

	/**
	 * Receives the PIN as returned by AccountManager.getPinCode, not as typed.
	 */
	interface Listener {
		void onConfirmed(String pinCode);
	}

	/**
	 * Only a static helper, so it is never instantiated.
	 */
	private TF_OE_OrderConfirm() {
	}

	static void show(final Context context, final String funCode, final String accountNo,
			final String content, final Listener listener) {
		// The getter takes the function code first, while initValidateAuthen takes the account
		// first. If init fails, only the waiting status is hidden: no dialog opens and the
		// listener is never called.
		if (AccountManager.getInstance().getInitValidateAuthenResponse(funCode, accountNo) == null) {
			AccountManager.getInstance().initValidateAuthen(accountNo, funCode, new MTSCallBackRequest() {
				@Override
				public void callBack() {
					showDialog(context, funCode, accountNo, content, listener);
				}
			}, new MTSCallBackRequest() {
				@Override
				public void callBack() {
					MTSHelper.hideWaitingStatus();
				}
			});
		} else {
			showDialog(context, funCode, accountNo, content, listener);
		}
	}

	private static void showDialog(Context context, final String funCode, final String accountNo,
			String content, final Listener listener) {
		FO_AM_InitValidateAuthenResponse auth =
				AccountManager.getInstance().getInitValidateAuthenResponse(funCode, accountNo);
		// If the authentication is still missing after init, nothing is shown and the listener is
		// not called.
		if (auth == null) {
			return;
		}
		final int otpType = AccountManager.getInstance().getOtpType(accountNo, funCode);
		final MTSDialog dialog = new MTSDialog(context, R.layout.dialog_with_edittext_and_toggle);
		dialog.setShowPincode(AccountManager.getInstance().showPinCode(otpType));
		dialog.showDialog2Button(MTSHelper.getString(R.string.ConfirmTitle),
				content + "<br/><br/>" + Utils.getConfirmMessage(auth.messageObject),
				MTSHelper.getString(R.string.mts_cancel), MTSHelper.getString(R.string.mts_confirm), funCode, accountNo);
		dialog.setListener(new MTSDialog.Listener() {
			@Override
			public void onClicked(int button) {
				if (button == MTSDialog.BUTTOB_NEGATIVE) {
					dialog.cancel();
				} else if (button == MTSDialog.BUTTOB_POSITIVE) {
					// Input that Utils.validatePin rejects leaves the dialog open with no
					// callback.
					if (!Utils.validatePin(dialog.getInput())) {
						return;
					}
					// Function code, then account: the order every caller of getPinCode uses.
					String pinCode = AccountManager.getInstance().getPinCode(otpType, dialog.getInput(), true,
							funCode, accountNo);
					// The dialog closes before the listener runs.
					dialog.cancel();
					listener.onConfirmed(pinCode);
				}
			}
		});
	}
}
