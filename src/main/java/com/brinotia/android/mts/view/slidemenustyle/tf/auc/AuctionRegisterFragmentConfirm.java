/*
 * Shows a confirmation screen for joining the auction passed in as "SelectedDTO" and drives a
 * two-step flow. Accept asks AccountManager to start authentication for the account under function
 * code "TF_OE_AUC"; on success, the confirmation text and PIN area appear and Confirm replaces
 * Accept. Confirm sends the register action with the typed PIN. Callbacks post integer codes
 * through notifyData, and updateData's switch turns them into spinner, error or success-dialog
 * changes, with responseMsg carrying the error text between them.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.auc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenDTO;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_ActionRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_ActionResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_Get_Auction_ListDTO;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import vn.brinotia.bvsc.mts.R;

public class AuctionRegisterFragmentConfirm extends MTSFragment {
	/**
	 * Every code here shares one switch in updateData, so each value must stay distinct: 0, 1, 4,
	 * 7, 7752, 3 and 6.
	 */
	private static final int SHOW_LOADING = 0;
	private static final int HIDE_LOADING = 1;
	protected static final int MSG_SET_ERR = 4;
	protected static final int MSG_SHOW_DIALOG = 7;
	private static final int RUN_AFTER_INIT_AUTHEN_FAIL = 7752;
	private static final int RUN_AFTER_INIT_VALIDATE_AUTHEN = 0 + 3;
	private static final int RUN_AFTER_REG = 0 + 6;

	private View view;
	private EditText etDetailInfo;
	private TextView tvConfirmMessage;
	private LinearLayout layoutPinCode;
	private FO_TF_OE_AUC_Get_Auction_ListDTO selectedDTO;

	private Button btnAccept;
	private Button btnGoBack;
	private Button btnConfirm;
	private Button btnCancel;

	/**
	 * Written by the register callbacks and read later in updateData; nothing here resets it, so
	 * an earlier server error stays in it.
	 */
	private String responseMsg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tf_oe_auc_register_confirm, container, false);
		initView();
		Bundle bundle = getArguments();
		// The caller must put the auction row under the key "SelectedDTO"; its accountNo and
		// auctionListId feed every later request.
		selectedDTO = (FO_TF_OE_AUC_Get_Auction_ListDTO) bundle.getSerializable("SelectedDTO");
		if (selectedDTO != null) {
			etDetailInfo.setText(selectedDTO.detailInfo);
		}

		return view;
	}

	private void initView() {
		etDetailInfo = (EditText) view.findViewById(R.id.tf_oe_auc_detail_info);
		tvConfirmMessage = (TextView) view
				.findViewById(R.id.action_accept_confirm_pinCodeMessage);
		layoutPinCode = (LinearLayout) view.findViewById(R.id.action_accept_confirm_pinCodeRoot);
		btnAccept = (Button) view.findViewById(R.id.action_accept_confirm_btnAccept);
		btnGoBack = (Button) view.findViewById(R.id.action_accept_confirm_btnGoBack);
		btnConfirm = (Button) view.findViewById(R.id.action_accept_confirm_btnConfirm);
		btnCancel = (Button) view.findViewById(R.id.action_accept_confirm_btnCancel);
		btnAccept.setOnClickListener(this);
		// Cancel takes the place of Go Back on this screen; Confirm is wired here but is only
		// shown by runAfterInitAuthen.
		btnGoBack.setVisibility(View.GONE);
		btnCancel.setVisibility(View.VISIBLE);
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	private void registerAuction(String pinCode) {
		// A fresh registration: only the customer, account and auction come from state, and every
		// other field gets a fixed value.
		FO_TF_OE_AUC_ActionRequest paramRequest = new FO_TF_OE_AUC_ActionRequest();
		paramRequest.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		paramRequest.accountNo = selectedDTO.accountNo;
		paramRequest.auctionId = selectedDTO.auctionListId;
		paramRequest.executedStatus = 0;
		paramRequest.cancelStatus = 0;
		paramRequest.registerDate = "";
		paramRequest.remark = "";
		paramRequest.regAuctionId = -1;
		paramRequest.action = 1;
		// The OTP type is looked up per account and function code, and getPinCode turns the typed
		// PIN into the value sent.
		int otpType = AccountManager.getInstance().getOtpType(selectedDTO.accountNo,
				"TF_OE_AUC");
		paramRequest.pinCode = AccountManager.getInstance().getPinCode(otpType, pinCode, true,
				"TF_OE_AUC", paramRequest.accountNo);

		TradingAPIClient.getInstance().FO_TF_OE_AUC_Action(paramRequest,
				new APICallBack<FO_TF_OE_AUC_ActionResponse>() {

					@Override
					public void onSuccess(FO_TF_OE_AUC_ActionResponse response) {
						if (response.hasError()) {
							// On "667" the action response's message and transactionId are
							// repacked as an init-authen response and stored under "TF_OE_AUC" and
							// the account, so later reads of that key see them.
							if (response.retCode.equals("667")) {
								FO_AM_InitValidateAuthenResponse responseInit = new FO_AM_InitValidateAuthenResponse();
								responseInit.messageObject = response.messageObject;
								FO_AM_InitValidateAuthenDTO initDT = new FO_AM_InitValidateAuthenDTO();
								initDT.authenTransactionId = response.result.transactionId;
								responseInit.result = initDT;
								AccountManager.getInstance()
										.setInitValidateAuthenResponse("TF_OE_AUC",
												selectedDTO.accountNo, responseInit);
							}
							// "177" returns without setting responseMsg or posting a code, so no
							// error is shown; the "667" store above has already run by then.
							if (response.retCode.equals("177")) {
								return;
							}
							responseMsg = response.getErrorString();
							notifyData(MSG_SET_ERR);
						} else {
							notifyData(RUN_AFTER_REG);
						}

					}
					@Override
					public void onFailed(Throwable e) {
						// The dialog only appears when no message is held yet, so after an earlier
						// server error a network failure posts nothing.
						if (responseMsg == null || responseMsg.equals("")) {
							responseMsg = MTSHelper.getString(R.string.ECS2);
							notifyData(MSG_SHOW_DIALOG);
						}
					}
				});
	}

	@Override
	protected void updateData(int what) {
		switch (what) {
			case SHOW_LOADING:
				showLoadingIndicator();
				break;
			case HIDE_LOADING:
				hideLoadingIndicator();
				break;
			// A failed authentication start only stops the spinner, leaving Accept in place so the
			// user can retry.
			case RUN_AFTER_INIT_AUTHEN_FAIL:
				hideLoadingIndicator();
				break;
			case RUN_AFTER_INIT_VALIDATE_AUTHEN:
				hideLoadingIndicator();
				runAfterInitAuthen();
				break;
			case MSG_SHOW_DIALOG:
				Utils.showErrorMessage(responseMsg);
				break;
			// Errors are shown both inline and as a popup.
			case MSG_SET_ERR:
				showErrorInline(responseMsg);
				Utils.showErrorMessage(responseMsg);
				break;
			case RUN_AFTER_REG:
				hideErrorInline();
				final MTSDialog dialog = new MTSDialog(MTSHelper.context,
						R.layout.dialog_with_text_content);
				dialog.showDialog2Button(MTSHelper.getString(R.string.mts_notice),
						MTSHelper.getString(R.string.tf_oe_auc_register_success),
						MTSHelper.getString(R.string.ok),
						MTSHelper.getString(R.string.money_transfer_view));
				dialog.setCancelable(false);
				dialog.setListener(new MTSDialog.Listener() {
					@Override
					public void onClicked(int which) {
						// Button 2 closes the dialog and goes back; button 1 clears the back state
						// and opens AuctionStatusFragment with a back button.
						if (which == 2) {
							dialog.cancel();
							getActivity().onBackPressed();
						}
						if (which == 1) {
							dialog.cancel();
							MTSMainActivity.clearBackState();
							AuctionStatusFragment fragment = new AuctionStatusFragment();
							fragment.setUsingBackButton(true);
							MTSMainActivity.switchContent(fragment, true);
						}
					}
				});

				break;
			default:
				break;
		}
	}

	private void runAfterInitAuthen() {
		// Reads the response stored for this function code and account; its messageObject becomes
		// the confirmation text.
		FO_AM_InitValidateAuthenResponse response = AccountManager.getInstance()
				.getInitValidateAuthenResponse("TF_OE_AUC", selectedDTO.accountNo);
		int otpType = AccountManager.getInstance().getOtpType(selectedDTO.accountNo,
				"TF_OE_AUC");
		// Whether the PIN field is shown depends only on the account's OTP type.
		if (AccountManager.getInstance().showPinCode(otpType)) {
			setShowPincode(true);
		} else {
			setShowPincode(false);
		}

		setFunCode("TF_OE_AUC",
				MTSHelper.getString(R.string.tf_oe_auc_title));

		tvConfirmMessage.setText(Utils.getConfirmMessage(response.messageObject));
		layoutPinCode.setVisibility(View.VISIBLE);
		btnAccept.setVisibility(View.GONE);
		btnConfirm.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onClickInternal(View v) {
		final int viewId = v.getId();
		// Each click clears the inline error first; the three id checks are separate ifs, each
		// compared against the clicked id.
		hideErrorInline();
		if (viewId == btnCancel.getId()) {
			getActivity().onBackPressed();
		}
		// authen
		if (viewId == btnAccept.getId()) {
			notifyData(SHOW_LOADING);
			AccountManager.getInstance().initValidateAuthen(selectedDTO.accountNo,
					"TF_OE_AUC", callBackRequest.key(RUN_AFTER_INIT_VALIDATE_AUTHEN),
					callBackRequest.key(RUN_AFTER_INIT_AUTHEN_FAIL));
		}
		if (viewId == btnConfirm.getId()) {
			// txtPinCode is inherited, not declared here; its text is passed unchanged to
			// registerAuction.
			registerAuction(txtPinCode.getText().toString());
		}
	}
	@Override
	protected int[] getViewIdForCheckingPinIfNeed() {
		return new int[] {
				btnConfirm.getId()
		};
	}
	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_AUCTION_REG_CONF;
	}
}
