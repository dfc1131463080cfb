/*
 * Shows the request built on the form screen for a final look and sends it when Confirm is
 * pressed. onCreateView reads the request and the credit line row from the fragment arguments, and
 * initView copies them into the fields and leaves only Confirm and Cancel visible. addCredit sends
 * the request, and its callbacks go through notifyData to updateData: an error re-enables Confirm,
 * while success opens a dialog that either goes back or clears the back state and opens the credit
 * line status screen.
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
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import vn.brinotia.bvsc.mts.R;

public class AddCreditForCustodyCDConfirm extends MTSFragment {
	private View view;
	private EditText etDate, etCustodyCD, etVol, etSumAllocatedAllAccountNo, etAllocatedMaxT0, etDesc;
	private LinearLayout accountNoLayout;
	private Button btnAccept, btnConfirm, btnCancel, btnBack;
	private String responseMsg;
	private FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest requestParam;
	private FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO creditLineInfoDTO;

	private static final int SHOW_LOADING = 0, HIDE_LOADING = 1, AFTER_ADD_SUCCESS = 3, SHOW_ERR = 4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tf_oe_gua_add_credit_for_custodycd_confirm_layout, container, false);
		// The PIN entry area is hidden, so Confirm sends the request with no PIN step.
		view.findViewById(R.id.action_accept_confirm_pinCodeRoot).setVisibility(View.GONE);
		// Arguments must be set before the view is created, because getArguments() returns null
		// when none were set.
		requestParam = (FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest) getArguments().getSerializable("RequestParam");
		creditLineInfoDTO = (FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO) getArguments().getSerializable("CreditLineInfoDTO");
		initView();
		return view;
	}

	private void initView() {
		accountNoLayout = (LinearLayout) view.findViewById(R.id.tf_oe_gua_action_accountNoLayout);
		etDate = (EditText) view.findViewById(R.id.tf_oe_gua_retrieve_date);
		etDate.setText(Utils.getCurrentDate());
		etCustodyCD = (EditText) view.findViewById(R.id.tf_oe_gua_retrieve_custodyCD);
		etCustodyCD.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
		etVol = (EditText) view.findViewById(R.id.tf_oe_gua_retrieve_volume);
		etSumAllocatedAllAccountNo = (EditText) view.findViewById(R.id.tf_oe_gua_sumAllocatedAllAccountNo);
		etAllocatedMaxT0 = (EditText) view.findViewById(R.id.tf_oe_gua_allocatedMaxT0);
		etDesc = (EditText) view.findViewById(R.id.tf_oe_gua_retrieve_desc);
		btnAccept = (Button) view.findViewById(R.id.action_accept_confirm_btnAccept);
		btnConfirm = (Button) view.findViewById(R.id.action_accept_confirm_btnConfirm);
		btnBack = (Button) view.findViewById(R.id.action_accept_confirm_btnGoBack);
		btnCancel = (Button) view.findViewById(R.id.action_accept_confirm_btnCancel);
		
		// A missing request or row leaves the matching fields empty instead of failing.
		if (requestParam != null) {
			etCustodyCD.setText(requestParam.targetCustomerId);
			etVol.setText(Utils.formatAsStockVolume(requestParam.amount));
			etDesc.setText(requestParam.desc);
		}
		if (creditLineInfoDTO != null) {
			etSumAllocatedAllAccountNo.setText(Utils.formatAsStockVolume(creditLineInfoDTO.sumAllocatedAllAccountNo));
			etAllocatedMaxT0.setText(Utils.formatAsStockVolume(creditLineInfoDTO.allocatedMaxT0));
		}

		btnAccept.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		// Only Confirm and Cancel are shown; Accept and Back are wired up but hidden.
		btnAccept.setVisibility(View.GONE);
		btnConfirm.setVisibility(View.VISIBLE);
		btnBack.setVisibility(View.GONE);
		btnCancel.setVisibility(View.VISIBLE);
	}

	private void addCredit() {
		notifyData(SHOW_LOADING);
		// Confirm stays disabled while the request is pending so it cannot be sent twice; only
		// SHOW_ERR enables it again, so after success it stays disabled.
		btnConfirm.setEnabled(false);
		TradingAPIClient.getInstance().FO_TF_OE_GUA_RequestAddCreditAmountForCustodyCD(requestParam,
				new APICallBack<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse>() {

					@Override
					public void onFailed(Throwable error) {
						notifyData(HIDE_LOADING);
						responseMsg = getString(R.string.ECS2);
						notifyData(SHOW_ERR);
					}

					@Override
					public void onSuccess(FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse response) {
						notifyData(HIDE_LOADING);
						if (response.hasError()) {
							responseMsg = response.getErrorString();
							notifyData(SHOW_ERR);
						} else {
							// A partnerCode of "0" counts as success; any other code shows the
							// message built from messageObject as an error.
							if (response.result.partnerCode.equals("0")) {
								responseMsg = getString(R.string.tf_oe_gua_success);
								notifyData(AFTER_ADD_SUCCESS);
							} else {
								responseMsg = Utils.getConfirmMessage(response.messageObject);
								notifyData(SHOW_ERR);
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
			case SHOW_ERR:
				btnConfirm.setEnabled(true);
				showErrorInline(responseMsg);
				Utils.showErrorMessage(responseMsg);
				break;
			
			case AFTER_ADD_SUCCESS:
				final MTSDialog dialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_text_content);
				dialog.showDialog2Button(getString(R.string.mts_notice), responseMsg, getString(R.string.ok), getString(R.string.money_transfer_view));
				// The dialog cannot be dismissed without pressing one of its two buttons.
				dialog.setCancelable(false);
				dialog.setListener(new MTSDialog.Listener() {
					
					@Override
					public void onClicked(int button) {
						if(button == 2){
							dialog.cancel();
							// Button 2 pops the fragment back stack and then also calls
							// onBackPressed, the same two steps Cancel uses.
							getActivity().getSupportFragmentManager().popBackStack();
							getActivity().onBackPressed();
						} else if(button == 1){
							dialog.cancel();
							// Button 1 clears the back state before it opens the status screen
							// with a back button.
							MTSMainActivity.clearBackState();
							MTSFragment f = new CustomerCreditLineStatusFragment();
							f.setUsingBackButton(true);
							MTSMainActivity.switchContent(f, true);
						}												
					}
				});
				break;
		}
	}

	/**
	 * Handles clicks on the confirm screen buttons.
	 */
	@Override
	protected void onClickInternal(View button) {
		int id = button.getId();
		hideErrorInline();
		// This branch is empty; the Accept button is hidden in initView.
		if (id == btnAccept.getId()) {
			// accept button is hidden on this screen
		}
		if (id == btnConfirm.getId()) {
			addCredit();
		}
		if (id == btnBack.getId()) {
			getActivity().onBackPressed();
		}
		if (id == btnCancel.getId()) {
			getActivity().getSupportFragmentManager().popBackStack();
			getActivity().onBackPressed();
		}
	}
	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_GUA_ADD_CUSTODY_CONF;
	}
}
