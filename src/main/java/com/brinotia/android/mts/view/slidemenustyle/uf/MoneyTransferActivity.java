/*
 * Lets the user pick one of three money-transfer types, shows the current customer's name, card
 * number and account, and opens the matching transfer screen when Send is pressed. On creation it
 * requests the transfer configuration, and each time it resumes it fetches the transferable
 * balance. Both arrive asynchronously: the configuration through updateData and the balance
 * through an API callback. The balance callback never touches views directly; it stores results in
 * fields and posts message codes to mHandler, which updates the dialog, loading indicator and Send
 * button. Pressing Send copies the limits, balance and customer data into a
 * MoneyTransferSessionData and passes it as a fragment argument.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_UF_MT_GetConfigMoneyTransferDTO;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferBalanceDTO;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferBalanceRequest;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferBalanceResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class MoneyTransferActivity extends MTSFragment {
	/**
	 * Message codes handled by mHandler; the values only need to be distinct from one another.
	 */
	private static final int MSG_TOAST = 3;
	private static final int HIDE_LOADING = 4;

	private static final int DISABLE_SEND_BUTTON = 8;
	private static final int ENABLE_SEND_BUTTON = 9;

	private static final int NOTIFY_MONEY_TRANSFER_CONFIG = 1;

	/**
	 * Transfer limits copied from the configuration in updateData; until that arrives they stay at
	 * the default 0 and are passed on as 0.
	 */
	private long maxAllow;

	private long minAllow;

	private long localTransfer_RequiredMinBalance;

	private Spinner spinnerTransferType;
	private ArrayList<String> lsTransferType;

	private TextView transferName;
	private TextView transferCardId;
	private TextView transferAccountNumber;

	private TextView issuedDate;

	private TextView IdCardAt;

	private Button sendButton;
	private View view;

	/**
	 * Written by the balance callback just before it posts MSG_SHOW_DIALOG, so the handler reads
	 * the latest error text.
	 */
	private String strShowDialog;

	protected static final int MSG_SHOW_DIALOG = 6;

	public static final String EXTRA_KEY_TRANSFER = "transfer";

	/**
	 * Last successful balance result; null before the first response and after a failed request.
	 */
	private UF_MT_GetMoneyTransferBalanceDTO getMoneyTransferBalanceResponse;

	private TF_AM_AI_CustomerInfoDTO customerInfo;

	/**
	 * Messages from the API callbacks are queued here and run on the thread whose looper this
	 * handler was created with, so all view changes happen in one place.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == MSG_TOAST) {
				showDialog(msg, null);
			} else if (msg.what == HIDE_LOADING) {
				hideLoadingIndicator();
			} else if (msg.what == DISABLE_SEND_BUTTON) {
				sendButton.setEnabled(false);
			} else if (msg.what == ENABLE_SEND_BUTTON) {
				sendButton.setEnabled(true);
				// Broker accounts keep Send disabled even after a successful balance load.
				if (AccountManager.getInstance().getIsBrokerAccount()) {
					sendButton.setEnabled(false);
				}
			} else if (msg.what == MSG_SHOW_DIALOG) {
				Utils.showErrorMessage(strShowDialog);
			}
			return false;
		}
	});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.uf_mt_money_transfer_view_controller_activity, container, false);
		customerInfo = AccountManager.getInstance().getCustomerInfo();

		spinnerTransferType = (Spinner) view.findViewById(R.id.mts_combobox_spinner);
		// The order of these strings fixes the spinner positions tested in onClickInternal:
		// position 0 is moneyTransferNormalType2, 1 is Type1, 2 is Type3.
		lsTransferType = new ArrayList<String>();
		lsTransferType.add(MTSHelper.context.getString(R.string.moneyTransferNormalType2));
		lsTransferType.add(MTSHelper.context.getString(R.string.moneyTransferNormalType1));
		lsTransferType.add(MTSHelper.context.getString(R.string.moneyTransferNormalType3));

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(MTSHelper.context, R.layout.my_simple_spinner_item, lsTransferType);
		dataAdapter.setDropDownViewResource(R.layout.simple_list_item_single_choice);
		spinnerTransferType.setAdapter(dataAdapter);

		transferName = (TextView) view.findViewById(R.id.tv_name_uf_mt_money_transfer);
		transferCardId = (TextView) view.findViewById(R.id.tv_cmnd_uf_mt_money_transfer);
		transferAccountNumber = (TextView) view.findViewById(R.id.tv_account_number_uf_mt_money_transfer);

		issuedDate = (TextView) view.findViewById(R.id.uf_mt_issued_date);
		IdCardAt = (TextView) view.findViewById(R.id.uf_mt_IDcardAt);

		sendButton = (Button) view.findViewById(R.id.btn_money_transfer_uf_mt);
		sendButton.setOnClickListener(this);

		// The key tags the callback so that updateData later receives NOTIFY_MONEY_TRANSFER_CONFIG
		// and copies the limits.
		AccountManager.getInstance().FO_UF_MT_GetConfigMoneyTransfer(callBackRequest.key(NOTIFY_MONEY_TRANSFER_CONFIG));

		// load info
		setTransferInfo();

		return view;
	}

	@Override
	public void onClickInternal(View v) {
		if (v.getId() == sendButton.getId()) {
			MTSFragment fragment = null;
			Bundle bundle = new Bundle();
			MoneyTransferSessionData data = new MoneyTransferSessionData();
			data.maxAllow = maxAllow;
			data.minAllow = minAllow;
			data.localTransfer_RequiredMinBalance = localTransfer_RequiredMinBalance;
			// Without a loaded balance the next screen gets cash balance and transferable amount
			// of 0 instead of null.
			if (getMoneyTransferBalanceResponse != null) {
				data.setCashBalance(getMoneyTransferBalanceResponse.cashBalance);
				data.setMoneyTransfer(getMoneyTransferBalanceResponse.moneyTransfer);
			} else {
				data.setCashBalance(0L);
				data.setMoneyTransfer(0L);
			}

			// spinner positions: 0 = registered bank account, 1 = identity card, 2 = internal account
			int transferType = 0;
			String title = "";
			// The spinner position and the transferType sent on are different numbers: position 2
			// maps to TRANSFER_TYPE_INTERNAL, position 1 to 1 and position 0 to 2.
			if (spinnerTransferType.getSelectedItemPosition() == 2) {
				// The internal and identity-card paths need the customer's name and card data, so
				// without customerInfo the click does nothing; the bank-account path does not read
				// it and still proceeds.
				if (customerInfo == null)
					return;
				fragment = new MoneyTransferInternalAccountActivity();
				data.setTransferAccountNo(getCurrentAccountViewed());
				data.setReceiverName(customerInfo.getCustomerName());
				data.setReceiverAccountNo(getCurrentAccountViewed());
				data.setTransferTo(getString(R.string.moneyTransferNormalTo3));
				transferType = MTSConstant.TRANSFER_TYPE_INTERNAL;
				title = MTSHelper.context.getString(R.string.moneyTransferNormalType3);
			} else if (spinnerTransferType.getSelectedItemPosition() == 1) {
				if (customerInfo == null)
					return;
				fragment = new MoneyTransferWithdrawIndentityCardActivity();
				data.setReceiverName(customerInfo.getCustomerName());
				data.setReceiverAccountNo(transferCardId.getText().toString());
				data.setaCNIDCODE(customerInfo.cardID);
				data.setaCNIDDATE(Utils.formatDate(customerInfo.cardIssue));
				data.setaCNIDPLACE(customerInfo.placeIssue);
				data.setTransferTo(getString(R.string.moneyTransferNormalTo1));
				title = MTSHelper.context.getString(R.string.moneyTransferNormalType1);
				transferType = 1;
			} else if (spinnerTransferType.getSelectedItemPosition() == 0) {
				fragment = new MoneyTransferRegisteredBankAccountActivity();
				data.setTransferTo(getString(R.string.moneyTransferNormalTo2));
				title = MTSHelper.context.getString(R.string.moneyTransferNormalType2);
				transferType = 2;
			}

			// Covers a selection outside positions 0 to 2, such as no item selected.
			if (fragment == null)
				return;

			data.customerId = getCurrentAccountViewed();
			data.setTitle(title);
			data.setTransferType(transferType);
			// Applies to every type; for the internal path it sets the same value already set
			// above.
			data.setTransferAccountNo(getCurrentAccountViewed());
			data.setTransferName(transferName.getText().toString());
			data.setTransferCardId(transferCardId.getText().toString());
			// The whole session object is serialized into the arguments under EXTRA_KEY_TRANSFER
			// for the next screen to read.
			bundle.putSerializable(EXTRA_KEY_TRANSFER, data);
			fragment.setArguments(bundle);
			fragment.setUsingBackButton(true);
			MTSMainActivity.switchContent(fragment, true);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the balance each time the screen becomes visible, so Send reflects the current
		// amount.
		loadMoneyBalance();
	}

	@Override
	protected void reloadDataByAccountType() {
		super.reloadDataByAccountType();
		loadMoneyBalance();
		// Customer info is read again after an account switch so the labels and later transfers
		// use the new account's data.
		customerInfo = AccountManager.getInstance().getCustomerInfo();
		setTransferInfo();
	}

	private void setTransferInfo() {
		// If no customer info is loaded, the labels keep their previous text.
		if (customerInfo != null) {
			transferCardId.setText(customerInfo.cardID);
			transferName.setText(customerInfo.getCustomerName());
			transferAccountNumber.setText(getCurrentAccountViewed());
		}
	}

	private void loadMoneyBalance() {
		// The loading indicator is hidden on both success and failure. On failure the stored
		// balance is cleared and the send button is disabled.
		showLoadingIndicator();
		UF_MT_GetMoneyTransferBalanceRequest request = new UF_MT_GetMoneyTransferBalanceRequest();
		request.accountNo = getCurrentAccountViewed();
		// Both the viewed account and the target customer id come from shared state, so the
		// request follows account switches.
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		AccountAPIClient.getInstance().FO_UF_MT_GetMoneyTransferBalance(request, new APICallBack<UF_MT_GetMoneyTransferBalanceResponse>() {

			@Override
			public void onSuccess(UF_MT_GetMoneyTransferBalanceResponse response) {
				mHandler.sendEmptyMessage(HIDE_LOADING);
				// Unlike onFailed, an error response does not clear
				// getMoneyTransferBalanceResponse, so an earlier successful balance is kept and
				// sent on if Send is used.
				if (response.hasError()) {
					strShowDialog = response.getErrorString();
					mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
					mHandler.sendEmptyMessage(DISABLE_SEND_BUTTON);
				} else {
					mHandler.sendEmptyMessage(ENABLE_SEND_BUTTON);
					getMoneyTransferBalanceResponse = response.result;
				}
			}

			@Override
			public void onFailed(Throwable e) {
				getMoneyTransferBalanceResponse = null;
				mHandler.sendEmptyMessage(DISABLE_SEND_BUTTON);
				mHandler.sendEmptyMessage(HIDE_LOADING);
				// Connection or parsing failures show a fixed localized message rather than a
				// server error text.
				strShowDialog = MTSHelper.getString(R.string.ECS2);
				mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);

			}
		});
	}

	@Override
	protected void updateData(int type) {
		// Called with the key given to the configuration request; other keys are ignored here.
		if (type == NOTIFY_MONEY_TRANSFER_CONFIG) {
			FO_UF_MT_GetConfigMoneyTransferDTO info = AccountManager.getInstance().getConfigMoneyTranfer();
			// A missing configuration leaves the previous limits, or 0, in place.
			if (info == null)
				return;
			maxAllow = info.maxMoneyTransfer;
			minAllow = info.minMoneyTransfer;
			localTransfer_RequiredMinBalance = info.localTransfer_RequiredMinBalance;
		}

	}

	@Override
	public int getUniqueId() {
		// Identifies this screen to the navigation code by a fixed constant.
		return MTSConstant.FRAGMENT_MONEY_TRANSFER;
	}

}
