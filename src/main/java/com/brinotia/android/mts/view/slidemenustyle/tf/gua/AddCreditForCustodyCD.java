/*
 * Runs the form for adding credit to a custody code: the user types a code, checks its credit
 * line, enters an amount and a description, and then moves on to a confirmation screen. Check
 * Account calls loadCustomerLineInfo, which stores the first returned row together with the exact
 * code it was loaded for. Network callbacks never touch views directly; they set fields and call
 * notifyData with an id, and updateData then acts on that id. Continue runs checkEci, which
 * requires the stored row to match the code now typed, and then passes the built request and that
 * row in a Bundle to AddCreditForCustodyCDConfirm.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.gua;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import vn.brinotia.bvsc.mts.R;

public class AddCreditForCustodyCD extends MTSFragment {

	/**
	 * Ids passed to notifyData and handled in updateData, so each value must differ from the
	 * others.
	 */
	private static final int SHOW_LOADING = 0, HIDE_LOADING = 1, MSG_SET_ERR = 4, SHOW_INFO = 5;

	private LinearLayout accountNoLayout;
	private View view;
	private EditText etDate, etCustodyCD, etVol, etSumAllocatedAllAccountNo, etAllocatedMaxT0, etDesc;
	private Button btnCheckAccount;
	private FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest requestParam;
	/**
	 * responseMsg carries the text for MSG_SET_ERR from a callback to updateData, and errECI
	 * receives the message from the first check that fails in checkEci.
	 */
	private String responseMsg, errECI = "";
	/**
	 * This is the first row of the last credit line lookup. It stays null until Check Account
	 * succeeds, and Continue only passes it on when it belongs to the typed custody code.
	 */
	private FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO creditLineInfoResponseDTO;
	/**
	 * The custody code that creditLineInfoResponseDTO was loaded for.
	 */
	private String checkedCustodyCD;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tf_oe_gua_add_credit_for_custodycd_layout, container, false);
		initView();
		return view;
	}

	private void initView() {
		btnCheckAccount = (Button)view.findViewById(R.id.tf_oe_gua_retrieve_btnCheckAccount);
		btnCheckAccount.setOnClickListener(this);
		accountNoLayout = (LinearLayout) view.findViewById(R.id.tf_oe_gua_action_accountNoLayout);
		etDate = (EditText) view.findViewById(R.id.tf_oe_gua_retrieve_date);
		etDate.setText(Utils.getCurrentDate());
		etCustodyCD = (EditText) view.findViewById(R.id.tf_oe_gua_retrieve_custodyCD);
		// The AllCaps filter upper-cases typed letters, so the code sent to the lookup and later
		// compared in checkEci is the upper-cased text.
		etCustodyCD.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
		etVol = (EditText) view.findViewById(R.id.tf_oe_gua_retrieve_volume);
		Utils.autoFormatNumber(etVol);
		etSumAllocatedAllAccountNo = (EditText) view.findViewById(R.id.tf_oe_gua_sumAllocatedAllAccountNo);
		etAllocatedMaxT0 = (EditText) view.findViewById(R.id.tf_oe_gua_allocatedMaxT0);
		etDesc = (EditText) view.findViewById(R.id.tf_oe_gua_retrieve_desc);
		// Falls back to the default_customer_id string when AccountManager has no default account.
		String defaultCustodyCd = (AccountManager.getInstance().getDefaultAccount() == null ? MTSHelper.getString(R.string.default_customer_id) : AccountManager.getInstance().getDefaultAccount().customerNo);
		etCustodyCD.setText(defaultCustodyCd);
		view.findViewById(R.id.action_cont_res_btnCont).setOnClickListener(this);
		view.findViewById(R.id.action_cont_res_btnReset).setOnClickListener(this);
		// onClickInternal has no branch for these two ids, so a click on them only clears the
		// inline error.
		view.findViewById(R.id.mts_common_combo_btnLeft).setOnClickListener(this);
		view.findViewById(R.id.mts_common_combo_btnRight).setOnClickListener(this);
	}

	/**
	 * Fetches the account list for a customer only to report problems: it shows the error text or
	 * a not-exists message when the list is empty, and it keeps nothing from the response.
	 */
	public void requestAccountList(String targetCustomerId) {
		notifyData(SHOW_LOADING);
		TF_AM_AI_AccountListRequest getAccountRequest = new TF_AM_AI_AccountListRequest();
		getAccountRequest.accountNo = "";
		getAccountRequest.pageIndex = 0;
		getAccountRequest.pageSize = 0;
		getAccountRequest.targetCustomerId = targetCustomerId;
		AccountAPIClient.getInstance().FO_AM_GetAccountInfo(getAccountRequest, new APICallBack<TF_AM_AI_AccountListResponse>() {

			@Override
			public void onSuccess(TF_AM_AI_AccountListResponse response) {
				notifyData(HIDE_LOADING);
				if(response.hasError()){
					MTSHelper.showMessage(response.getErrorString());
				}else{
					if (response.result.result.size() == 0) {
						MTSHelper.showMessage(R.string.broker_account_does_not_exits);
					}
				}
			}

			@Override
			public void onFailed(Throwable error) {
				notifyData(HIDE_LOADING);
			}
		});
	}
	private void loadCustomerLineInfo() {
		notifyData(SHOW_LOADING);
		final FO_TF_OE_GUA_GetCustomerCreditLineInfoRequest request = new FO_TF_OE_GUA_GetCustomerCreditLineInfoRequest();
		request.accountNo = "";
		// The code is sent as typed, without trimming, and checkedCustodyCD later records this
		// exact string.
		request.targetCustomerId = etCustodyCD.getText().toString();
		request.pageIndex = 0;
		request.pageSize = 0;
		TradingAPIClient.getInstance().FO_TF_OE_GUA_GetCustomerCreditLineInfo(request,
				new APICallBack<FO_TF_OE_GUA_GetCustomerCreditLineInfoResponse>() {

					@Override
					public void onFailed(Throwable error) {
						// On failure the earlier DTO and checkedCustodyCD are left as they were,
						// so a code checked before still passes checkEci.
						responseMsg = getString(R.string.ECS2);
						notifyData(HIDE_LOADING);
						notifyData(MSG_SET_ERR);
					}

					@Override
					public void onSuccess(FO_TF_OE_GUA_GetCustomerCreditLineInfoResponse response) {
						notifyData(HIDE_LOADING);
						if (response.hasError()) {
							responseMsg = response.getErrorString();
							notifyData(MSG_SET_ERR);
						} else {
							// A null or empty result clears the earlier DTO and the displayed
							// fields, and an error is shown.
							if (response.result != null && !response.result.isEmpty()) {
								// Only the first row is kept; with three rows returned, rows two
								// and three are dropped.
								creditLineInfoResponseDTO = response.result.get(0);
								checkedCustodyCD = request.targetCustomerId;
								notifyData(SHOW_INFO);
							} else {
								creditLineInfoResponseDTO = null;
								checkedCustodyCD = null;
								responseMsg = getString(R.string.broker_account_does_not_exits);
								// SHOW_INFO runs before MSG_SET_ERR, so the fields are already
								// blank when the error appears.
								notifyData(SHOW_INFO);
								notifyData(MSG_SET_ERR);
							}
						}
					}
				});
	}

	@Override
	protected void updateData(int dataId) {
		switch (dataId) {
			case SHOW_LOADING:
				showLoadingIndicator();
				break;
	
			case HIDE_LOADING:
				hideLoadingIndicator();
				break;

			case SHOW_INFO:
				// This case shows creditLineInfoResponseDTO, or clears the fields when it is null.
				FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO info = creditLineInfoResponseDTO;
				etSumAllocatedAllAccountNo.setText(info == null ? "" : Utils.formatAsStockVolume(info.sumAllocatedAllAccountNo));
				etAllocatedMaxT0.setText(info == null ? "" : Utils.formatAsStockVolume(info.allocatedMaxT0));
				break;

			case MSG_SET_ERR:
				showErrorInline(responseMsg);
				Utils.showErrorMessage(responseMsg);
				break;
		}
	}

	/**
	 * Validates the form input; on failure the error message is stored in errECI.
	 */
	private boolean checkEci() {
		String custodyCD = etCustodyCD.getText().toString(), volume = etVol.getText().toString();
		// The lower bound for the amount is parsed from the sum-allocated-all-accounts field,
		// which holds whatever the last SHOW_INFO wrote.
		long addingCmb = Utils.parseLong(volume), maxT0 = Utils.parseLong(etSumAllocatedAllAccountNo.getText().toString());
		// Checks run in this order and stop at the first failure: empty code, missing or
		// mismatched lookup, zero amount, amount below the bound.
		if (custodyCD == null || custodyCD.equals("")) {
			errECI = getString(R.string.ECI340);
			return false;
		} else if (creditLineInfoResponseDTO == null || !custodyCD.equals(checkedCustodyCD)) {
			errECI = getString(R.string.ECI230);
			return false;
		} else if (addingCmb == 0){
			errECI = getString(R.string.ECI_UNKNOWN2);
			return false;
		} else if (addingCmb < maxT0){
			errECI = getString(R.string.ECI_UNKNOWN1);
			return false;
		}
		return true;
	}

	/**
	 * Handles clicks on the form buttons.
	 */
	@Override
	protected void onClickInternal(View button) {
		int id = button.getId();
		// Any earlier inline error is cleared before each click is handled.
		hideErrorInline();
		// These are separate ifs rather than else-ifs, but the ids differ, so at most one branch
		// runs per click.
		if(id == R.id.action_cont_res_btnCont){
			if (checkEci()) {
				MTSFragment content = new AddCreditForCustodyCDConfirm();
				content.setUsingBackButton(true);
				Bundle bundle = new Bundle();
				// A new request is built on each Continue from the current field values, with
				// accountNo left empty.
				requestParam = new FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest();
				requestParam.targetCustomerId = etCustodyCD.getText().toString();
				requestParam.accountNo = "";
				requestParam.amount = Utils.parseLong(etVol.getText().toString());
				requestParam.desc = etDesc.getText().toString();
				// These two keys must match the ones AddCreditForCustodyCDConfirm reads in
				// onCreateView.
				bundle.putSerializable("CreditLineInfoDTO", creditLineInfoResponseDTO);
				bundle.putSerializable("RequestParam", requestParam);
				content.setArguments(bundle);
				MTSMainActivity.switchContent(content, true);
			} else {
				showErrorInline(errECI);
				Utils.showErrorMessage(errECI);
			}
		}
		// Reset leaves the volume field and the stored DTO unchanged, so typing the same code
		// again passes checkEci without a new check.
		if(id == R.id.action_cont_res_btnReset){
			etCustodyCD.setText("");
			etSumAllocatedAllAccountNo.setText("");
			etAllocatedMaxT0.setText("");
			etDesc.setText("");
		}
		// load credit line info of the custody code
		if(id == btnCheckAccount.getId()){
			// A code of only spaces is rejected here, but the untrimmed text is what gets sent.
			if (etCustodyCD.getText().toString().trim().equals("")) {
				String errorMsg = getString(R.string.ECI230);
				showErrorInline(errorMsg);
				Utils.showErrorMessage(errorMsg);
			} else {
				loadCustomerLineInfo();
			}
		}
	}
	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_GUA_ADD_CUSTODY;
	}
}
