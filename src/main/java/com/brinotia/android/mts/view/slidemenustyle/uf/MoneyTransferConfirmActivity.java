/*
 * Confirms a money transfer in two steps inside a fragment. loadData fills the read-only fields
 * from the MoneyTransferSessionData passed under the argument key "transfer". The first accept
 * click sends a new-transfer request built from that session, and its reply stores the contract
 * number and the split amounts that SendMoneyAdapter lists. The confirm button then sends the
 * entered PIN, with that contract number, in a second request. Both API callbacks only set shared
 * fields and post codes to mHandler, whose handleMessage makes all dialog and visibility changes,
 * so step two depends on a successful step one.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_UF_MT_NewMoneyTransferDTO;
import com.brinotia.android.mts.dto.account.FO_UF_MT_NewMoneyTransferRequest;
import com.brinotia.android.mts.dto.account.FO_UF_MT_NewMoneyTransferResponse;
import com.brinotia.android.mts.dto.account.FO_UF_OC_CHK_ConfirmCodeRequest;
import com.brinotia.android.mts.dto.account.FO_UF_OC_CHK_ConfirmCodeResponse;
import com.brinotia.android.mts.dto.trading.MessageLangDto;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.component.NestedListView;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.text.MessageFormat;
import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class MoneyTransferConfirmActivity extends MTSFragment {
	/**
	 * Message codes handled by mHandler. The API callbacks post these instead of touching views,
	 * and handleMessage compares msg.what against them in one if-else chain, so each value must
	 * stay distinct.
	 */
	private static final int SHOW_DIALOG = 0;
	private static final int REQUEST_SUCCESS = 1;
	private static final int HIDE_LOADING = 2;
	private static final int SHOW_LOADING = 3;
	private static final int AFTER_NEW_MT = 4;
	private static final int ERR_IN_LINE = 5;
	private static final int SHOW_DIALOG_ERR = 6;
	private TextView tvTitle;
	private View rootView;
	private Context mContext;
	private TextView transferName, transferCardId, transferAccountNo,
			transferTo;

	private TextView receiverName, receiverAccountNo, receiverAmount,
			receiverRemark, cmndreceive, issue_date, issuePlace;
	private View btnBack;
	private View cancelView; // other view
	private View confirmView;// confirm step 1
	private Button confirmStep2;// confirm step 2

	/**
	 * Set by loadData from the fragment arguments. Both requests and the success navigation read
	 * the sender account and the other transfer details from it.
	 */
	private MoneyTransferSessionData session;
	private Gallery feeView;
	private View customFeeLayoutView;
	private TextView bankView;
	private View bankLayoutView;
	/**
	 * Contract number returned by the step-one request. Step two sends it back so the confirm code
	 * is tied to that pending transfer; it stays null until a step-one reply reaches AFTER_NEW_MT.
	 */
	private String contractNoRes;
	private LinearLayout layoutPincode;
	private LinearLayout layoutAction;
	private EditText orderConfirmPin;
	private ToggleButton orderConfirmSavePin;
	/**
	 * Server message from the last response. It becomes the PIN prompt after step one, or the text
	 * of an OK-titled dialog when a partner code marks a refusal.
	 */
	private MessageLangDto messageObjectResponse;
	private TextView otpType;
	private boolean isfinishedSession;
	
	private LinkedList<String> fees;
	private NestedListView lvSendMoney;
	private View layoutListViewSendOrder;
	private SendMoneyAdapter sendMoneyAdapter;
	/**
	 * Starts as an empty DTO rather than null, so SendMoneyAdapter can read transferAmountDetails
	 * before step one replaces this object with the server result.
	 */
	private FO_UF_MT_NewMoneyTransferDTO newMoneyTransferResponseDto = new FO_UF_MT_NewMoneyTransferDTO();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.uf_mt_money_transfer_innternal_confirm_view_controller_activity,
						container, false);

		transferName = (TextView) rootView
				.findViewById(R.id.tv_sender_name_uf_mt_internal_confirm);
		transferCardId = (TextView) rootView
				.findViewById(R.id.tv_sender_cmnd_uf_mt_internal_confirm);
		transferAccountNo = (TextView) rootView
				.findViewById(R.id.tv_sender_account_uf_mt_internal_confirm);
		transferTo = (TextView) rootView
				.findViewById(R.id.tv_sender_transfer_to_uf_mt_internal_confirm);
		tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);

		receiverName = (TextView) rootView
				.findViewById(R.id.tv_receive_name_uf_mt_internal_confirm);
		cmndreceive = (TextView) rootView
				.findViewById(R.id.tv_sender_cmnd_uf_mt_internal_confirm_receive);
		issue_date = (TextView) rootView
				.findViewById(R.id.tv_receive_name_uf_mt_money_transfer_bank_account_issue_date);
		issuePlace = (TextView) rootView
				.findViewById(R.id.tv_receive_name_uf_mt_money_transfer_bank_account_issuePlace);
		receiverAccountNo = (TextView) rootView
				.findViewById(R.id.tv_receive_account_uf_mt_internal_confirm);
		receiverAmount = (TextView) rootView
				.findViewById(R.id.tv_receive_amount_uf_mt_internal_confirm);
		receiverRemark = (TextView) rootView
				.findViewById(R.id.tv_receive_content_uf_mt_internal_confirm);

		// accept
		confirmView = rootView
				.findViewById(R.id.action_accept_confirm_btnAccept);
		confirmView.setOnClickListener(this);

		// back
		btnBack = rootView.findViewById(R.id.action_accept_confirm_btnGoBack);
		btnBack.setOnClickListener(this);

		// cancel
		cancelView = rootView
				.findViewById(R.id.action_accept_confirm_btnCancel);
		cancelView.setOnClickListener(this);

		// confirm
		confirmStep2 = (Button) rootView
				.findViewById(R.id.action_accept_confirm_btnConfirm);
		confirmStep2.setOnClickListener(this);

		orderConfirmPin = (EditText) rootView.findViewById(R.id.orderConfirmPin);
		orderConfirmSavePin = (ToggleButton) rootView.findViewById(R.id.orderConfirmSavePin);
		feeView = (Gallery) rootView.findViewById(R.id.customFeeView);
		customFeeLayoutView = rootView.findViewById(R.id.customFeeLayoutView);
		bankView = (TextView) rootView.findViewById(R.id.moneyTransferBankView);
		bankLayoutView = rootView
				.findViewById(R.id.moneyTransferBankLayoutView);
		layoutPincode = (LinearLayout) rootView.findViewById(R.id.action_accept_confirm_pinCodeRoot);
		layoutAction = (LinearLayout) rootView.findViewById(R.id.action_accept_confirm_actionRoot);
		// The PIN area stays hidden until a step-one reply arrives with a message object.
		layoutPincode.setVisibility(View.GONE);
		otpType = (TextView) rootView.findViewById(R.id.action_accept_confirm_pinCodeMessage);
		
		mContext = MTSHelper.context;
		tvTitle.setText(getString(R.string.mts_confirm) + " " +  getString(R.string.mts_moneytransfer_title));

		layoutListViewSendOrder = rootView.findViewById(R.id.layoutListSendOrder);
		lvSendMoney = (NestedListView) rootView.findViewById(R.id.lvSendMoney);
        // The adapter reads newMoneyTransferResponseDto directly, so it is attached now with zero
        // rows and refreshed later from AFTER_NEW_MT.
        sendMoneyAdapter = new SendMoneyAdapter();
        lvSendMoney.setAdapter(sendMoneyAdapter);
		
		loadData();
		
		return rootView;
	}

	/**
	 * Lists the split amounts from the step-one response, one row per entry in
	 * transferAmountDetails, numbered from 1.
	 */
	public class SendMoneyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// getCount treats a missing transferAmountDetails as an empty list. The DTO created
			// with the field starts out without a list until step one replaces it.
			if (newMoneyTransferResponseDto.transferAmountDetails == null) {
				return 0;
			}
			return newMoneyTransferResponseDto.transferAmountDetails
					.size();
		}

		@Override
		public Object getItem(int position) {
			// Relies on getCount returning 0 while the list is null, so the list view never asks
			// for a position in that state.
			return newMoneyTransferResponseDto.transferAmountDetails
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup arg2) {
			// Reuses the row view handed back by the list and inflates item_send_money only when
			// none is given.
			if (contentView == null) {
				contentView = View.inflate(MTSHelper.context,
						R.layout.item_send_money, null);
			}
			TextView txtStt = (TextView) contentView.findViewById(R.id.txtStt);
			TextView txtAmount = (TextView) contentView
					.findViewById(R.id.txtAmount);

			// Row labels are one-based: position 0 shows "1" and position 2 shows "3".
			txtStt.setText(String.valueOf(position + 1));
			long amount = newMoneyTransferResponseDto.transferAmountDetails
					.get(position).amount;
			txtAmount
					.setText(Utils.getStringFromNumber(amount));

			return contentView;
		}

	}
	
	/**
	 * Reads the session from the "transfer" argument and copies it into the text views. With no
	 * arguments, or no session under that key, it returns early and leaves every field blank.
	 */
	private void loadData() {
		Bundle args = getArguments();
		if (args != null) {
			session = (MoneyTransferSessionData) args
					.getSerializable("transfer");
		}

		if (session == null) {
			return;
		}

		transferAccountNo.setText(session.getTransferAccountNo());
		transferCardId.setText(session.getTransferCardId());
		transferName.setText(session.getTransferName());
		transferTo.setText(session.getTitle());
		// Transfer type 1 shows an empty account. For TRANSFER_TYPE_INTERNAL the next statement
		// overwrites the account field with the receiver name, so the later setText wins.
		receiverAccountNo.setText(
				session.getTransferType() == 1 ? 
						"" : 
						session.getReceiverAccountNo());
		if(session.getTransferType() == MTSConstant.TRANSFER_TYPE_INTERNAL){
			receiverAccountNo.setText(session.getReceiverName());
		}
		// Raw copies kept apart from the display text: an amount of 2000000 is stored in
		// temp_amount as "2000000", while the view shows the value formatted with its currency
		// unit.
		temp_receiverAccountNo = session.getReceiverAccountNo();
		receiverAmount.setText(Utils
				.formatStockPriceWithDongUnit(session.getAmount()));
		temp_amount = String.valueOf(session.getAmount());
		receiverName.setText(session.getReceiverName());
		// Internal transfers swap in the display form of the receiver name; other types keep the
		// plain name set just above.
		if(session.getTransferType() == MTSConstant.TRANSFER_TYPE_INTERNAL){
			receiverName.setText(session.getReceiverNameForDisplay());
		}
		
		receiverRemark.setText(session.getRemark());
		cmndreceive.setText(session.getaCNIDCODE());
		issue_date.setText(session.getaCNIDDATE());
		issuePlace.setText(session.getaCNIDPLACE());
		// For the internal and internal cash-margin types the bank row is hidden; every other type
		// shows the receiver bank name in it.
		if (MTSConstant.TRANSFER_TYPE_INTERNAL == session.getTransferType() ||
			MTSConstant.TRANSFER_TYPE_INTERNAL_CASHMARGIN == session.getTransferType()) {
			bankLayoutView.setVisibility(View.GONE);
		} else {
			bankView.setText(session.getReceiverBankName());
		}
	}

	public String temp_amount ;
	public String temp_receiverAccountNo ;

	
	
	/**
	 * Each branch compares the clicked view id against one of the four action views. The checks
	 * are separate ifs, so they rely on those ids being distinct.
	 */
	@Override
	public void onClickInternal(View v) {
		if (v.getId() == btnBack.getId()) {
            getActivity().onBackPressed();
		}

		// Cancel pops the fragment back stack and then also runs the activity's back handling.
		if (v.getId() == cancelView.getId()) {
			getActivity().getSupportFragmentManager().popBackStack();
            getActivity().onBackPressed();
		}

		// Step one: the OTP type for the sender account under function "UF_MT" decides whether the
		// PIN area is marked as needed. The function code is set next, and only then is the
		// new-transfer request sent.
		if (v.getId() == confirmView.getId()) {
			hideSoftKeyboard(orderConfirmPin);
			int otpTypeAccount = AccountManager.getInstance().getOtpType(
					session.getTransferAccountNo(), "UF_MT");
			boolean showedPin = AccountManager.getInstance().showPinCode(
					otpTypeAccount);
			if (showedPin) {
				setShowPincode(true);
			} else {
				setShowPincode(false);
			}
			setFunCode("UF", getString(R.string.mts_mt_request));
			sendMoneyTransfer();
		}

		// Step two is only reachable after AFTER_NEW_MT makes this button visible, so
		// contractNoRes already holds the step-one contract number.
		if (v.getId() == confirmStep2.getId()) {

			String tvPincode = orderConfirmPin.getText().toString();

            // An empty PIN is reported both as a dialog and inline, and no request goes out.
            if (TextUtils.isEmpty(tvPincode)) {
            	String messageError = getString(R.string.ECI422);
            	
				showDialog(getString(R.string.dialog_title_error), messageError,
						getString(R.string.ok), null);
				showErrorInline(messageError);
				
				return;
			}
	
            FO_UF_OC_CHK_ConfirmCodeRequest request = new FO_UF_OC_CHK_ConfirmCodeRequest();
            request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
            request.accountNo = session.getTransferAccountNo();
            request.contractNo = contractNoRes;
			request.otpType = AccountManager.getInstance().getOtpType(request.accountNo, "UF_MT");
    		// The confirm code is whatever AccountManager.getPinCode derives from the account's
    		// OTP type and the typed PIN.
    		request.confirmCode = AccountManager.getInstance().getPinCode(request.otpType, tvPincode, false, "", "");
            this.FO_UF_MT_SubmitNewRequest(request);
		}
	}

	/**
	 * Builds the step-one request from the session. pinCode, fee, tax and the issue fields go out
	 * empty, and the PIN travels only in the step-two confirm request.
	 */
	void sendMoneyTransfer() {
		FO_UF_MT_NewMoneyTransferRequest request = new FO_UF_MT_NewMoneyTransferRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		
		request.senderAccountNo = session.getTransferAccountNo();
		request.receiverName = session.getReceiverName();
		// Transfer type 1 sends the sender's card id as identityCard with an empty receiver
		// account. Every other type sends the receiver account with an empty identity card.
		if(session.getTransferType()!= 1){
			request.receiverAccount = session.getReceiverAccountNo();
			request.identityCard = "";
		}else{
			request.receiverAccount = "";
			request.identityCard = session.getTransferCardId();
		}
		
		request.bankName = session.getReceiverBankName();
		request.branchBankName = session.getReceiverBankBranch();
		request.feeType = session.getFee();
		request.transferType = session.getTransferType();
		request.amount = session.getAmount();
		request.remark = session.getRemark();
		request.amountType = session.getAmountType();
		request.pinCode = "";
        request.otpType = AccountManager.getInstance().getOtpType(session.getTransferAccountNo(), "UF_MT");
        

		// Only the branch for types other than 1 can leave this null, when the session has no
		// receiver account; it is then sent as an empty string.
		if(request.receiverAccount == null){
			request.receiverAccount = "";
		}
		
		request.fee = "";
		request.tax = "";
		request.idIssueDate = "";
		request.idIssuePlace = "";
		request.city = session.getCity();

		this.FO_UF_MT_NewMoneyTransfer(request);
		
		MTSHelper.logForDebug("money transfer type: "+session.getTransferType());
	}

	public void FO_UF_MT_NewMoneyTransfer(FO_UF_MT_NewMoneyTransferRequest request) {
		// The loading indicator shown here is hidden by the first message each callback posts.
		mHandler.sendEmptyMessage(SHOW_LOADING);
		AccountAPIClient.getInstance().FO_UF_MT_NewMoneyTransfer(
				request,
				new APICallBack<FO_UF_MT_NewMoneyTransferResponse>() {

					@Override
					public void onSuccess(
							FO_UF_MT_NewMoneyTransferResponse response) {
						mHandler.sendEmptyMessage(HIDE_LOADING);
						if (response.hasError()) {
							
							// Return code 690 carries a kept amount in the result. It is cut to a
							// whole number before being placed into the ECS690 text, so 1500000.75
							// becomes 1500000. Other error codes use the response's own error
							// string.
							if(response.retCode.equalsIgnoreCase("690")){
								double keepingAmount = response.result.keepingAmount;
								msgResponse = MessageFormat.format(getString(R.string.ECS690), (long)keepingAmount);
								mHandler.sendEmptyMessage(SHOW_DIALOG);
							}else{
								msgResponse = response.getErrorString();
								mHandler.sendEmptyMessage(SHOW_DIALOG);
							}
						} else {
								
								// A call without an error can still be refused: any partner code
								// other than "0" shows the server message instead of moving on to
								// the PIN step.
								if( !response.result.partnerCode.equals("0")){
									messageObjectResponse = response.messageObject;
									mHandler.sendEmptyMessage(SHOW_DIALOG_ERR);
									
								}else{
									// Storing the result replaces the empty DTO, so the adapter
									// sees the server's split amounts when AFTER_NEW_MT refreshes
									// it.
									newMoneyTransferResponseDto = response.result;
									contractNoRes = response.result.contractNo;
			
									// the submit api is called later with the confirm code
									messageObjectResponse = response.messageObject;
									
									mHandler.sendEmptyMessage(AFTER_NEW_MT);
								}
							
						}

					}

					@Override
					public void onFailed(Throwable e) {
						mHandler.sendEmptyMessage(HIDE_LOADING);
						mHandler.sendEmptyMessage(SHOW_DIALOG);
					}
				});
	}

	/**
	 * Sends the confirm code together with the step-one contract number. Unlike step one, it posts
	 * no loading messages.
	 */
	private void FO_UF_MT_SubmitNewRequest(FO_UF_OC_CHK_ConfirmCodeRequest request) {
		AccountAPIClient.getInstance().FO_UF_MT_SubmitNewRequest(
				request,
				new APICallBack<FO_UF_OC_CHK_ConfirmCodeResponse>() {

					@Override
					public void onSuccess(
							FO_UF_OC_CHK_ConfirmCodeResponse response) {
						if (response.hasError()) {
							msgResponse = response.getErrorString();
							mHandler.sendEmptyMessage(SHOW_DIALOG);
						} else if (response.result.partnerCode.equals("1")) {
							messageObjectResponse = response.messageObject;
							mHandler.sendEmptyMessage(SHOW_DIALOG_ERR);
						} else {
							msgResponse = getString(R.string.mts_string_cash_transfer_success);
							mHandler.sendEmptyMessage(REQUEST_SUCCESS);
						}
					}

					@Override
					public void onFailed(Throwable e) {
						// A failed call shows the exception message as the error text.
						msgResponse = e.getMessage();
						mHandler.sendEmptyMessage(SHOW_DIALOG);
					}
				});
	}

	private String msgResponse;

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_MONEY_TRANSFER_CONF;
	}

	/**
	 * Built from a callback rather than a subclass, so it runs on the looper of the thread that
	 * creates the fragment. Returning false lets the default Handler.handleMessage run afterwards,
	 * and that method does nothing.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Both error codes reset isfinishedSession and show the same text twice, once as a
			// dialog and once inline.
			if (msg.what == SHOW_DIALOG) {
				isfinishedSession = false;
				showDialog(getString(R.string.dialog_title_error), msgResponse,
						getString(R.string.ok), null);
				showErrorInline(msgResponse);
			} else if (msg.what == SHOW_DIALOG_ERR) {
				isfinishedSession = false;
				showDialog(getString(R.string.dialog_title_ok),
						Utils.getConfirmMessage(messageObjectResponse),
						getString(R.string.ok), null);
				
				showErrorInline(Utils.getConfirmMessage(messageObjectResponse));
			} else if (msg.what == REQUEST_SUCCESS) {
				// Success hides the back, action and PIN areas so the finished transfer cannot be
				// confirmed again. It then asks where to go next in a dialog that cannot be
				// dismissed by cancelling.
				rootView.findViewById(R.id.backButtonLayoutView).setVisibility(View.GONE);
				if(mTvAlert != null){
					mTvAlert.setVisibility(View.GONE);
				}
				layoutAction.setVisibility(View.GONE);
				layoutPincode.setVisibility(View.GONE);
				isfinishedSession = true;
				
				final MTSDialog dialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_text_content);
				dialog.showDialog2Button(getString(R.string.dialog_title_ok), getString(R.string.tf_oe_gua_stran_success), getString(R.string.ok),
                        getString(R.string.money_transfer_view));
				dialog.setCancelable(false);
				dialog.setListener(new MTSDialog.Listener() {

					@Override
					public void onClicked(int button) {
						// Button 2 leaves this screen through the back stack. Button 1 clears the
						// main activity's back state and opens MoneyTransferStatusActivity for the
						// sender account, passed under "currentAccountViewed".
						if (button == 2) {
							dialog.cancel();
							
							getActivity().getSupportFragmentManager().popBackStack();
							getActivity().onBackPressed();
							
						} else if (button == 1) {
							dialog.cancel();
							
							MTSMainActivity.clearBackState();

							Bundle args = new Bundle();
							args.putString("currentAccountViewed", session.getTransferAccountNo());
							MoneyTransferStatusActivity moneyTransferStatusAcivity = new MoneyTransferStatusActivity();
							moneyTransferStatusAcivity.setArguments(args);
							moneyTransferStatusAcivity.setUsingBackButton(true);
							MTSMainActivity.switchContent(moneyTransferStatusAcivity, true);
						}
					}

				});

			} else if (msg.what == HIDE_LOADING) {
				hideLoadingIndicator();
			} else if (msg.what == SHOW_LOADING) {
				showLoadingIndicator();
			} else if (msg.what == AFTER_NEW_MT) {
				hideLoadingIndicator();
				// After step one, the accept and back buttons give way to cancel and the step-two
				// confirm button.
				btnBack.setVisibility(View.GONE);
				cancelView.setVisibility(View.VISIBLE);
				confirmView.setVisibility(View.GONE);
				confirmStep2.setVisibility(View.VISIBLE);
				// The PIN prompt appears only when the reply carried a message object, and that
				// object's confirm message becomes the prompt text.
				if (messageObjectResponse != null) {
					layoutPincode.setVisibility(View.VISIBLE);
					otpType.setText(Utils.getConfirmMessage(messageObjectResponse));
				}
				sendMoneyAdapter.notifyDataSetChanged();
				// The amount list is shown only when the server returned split amounts; nothing in
				// this handler hides it again.
				if(sendMoneyAdapter.getCount()>0){
					layoutListViewSendOrder.setVisibility(View.VISIBLE);
				}

			} else if (msg.what == ERR_IN_LINE) {
				showErrorInline(msgResponse);
			}
			return false;
		}
	});

	@Override
	protected int[] getViewIdForCheckingPinIfNeed() {
		// Reports the step-two button as the only view id for the base class's PIN check.
		return new int[] { confirmStep2.getId() };
	}

}
