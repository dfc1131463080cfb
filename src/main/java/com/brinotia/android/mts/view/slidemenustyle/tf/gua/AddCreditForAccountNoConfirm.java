/*
 * Confirm screen for a credit allocation: it shows the request and credit info that
 * AddCreditForAccountNo put in its arguments, and sends that request to the add-credit service
 * when Confirm is pressed. The arguments must hold "RequestParam" and "CreditLineInfoDTO" before
 * onCreateView runs. The request is sent exactly as it was received. A partnerCode of "0" opens a
 * dialog that can't be dismissed, offering to go back or to open CustomerCreditLineInfoFragment.
 * Any other outcome shows the error and enables Confirm again.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.gua;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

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

public class AddCreditForAccountNoConfirm extends MTSFragment{
	/**
	 * Command codes given to notifyData and matched in updateData.
	 */
	private static final int SHOW_LOADING = 0;
	private static final int HIDE_LOADING = 1;
	private static final int SHOW_ERROR = 4;
	private static final int AFTER_ADD_SUCCESS = 3;

	private View view;
	private EditText etCustodyCD;
	private EditText etAccountNo;
	private EditText etVol;
	private EditText etDesc;
	
	private EditText etRemainAmountAllocate;
	private EditText etDate;
	
	/**
	 * Request built by the previous screen; addCredit sends it without changes.
	 */
	private FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest requestParam;
	/**
	 * Credit info of the selected account; only its remainAmountAllocate is shown. It can be null
	 * if the previous screen never loaded one.
	 */
	private FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO creditLineInfoDTO;

	
	/**
	 * Set before SHOW_ERROR or AFTER_ADD_SUCCESS; for success it becomes the dialog text.
	 */
	private String responseMsg="";
	// Action buttons
		private Button btnAccept;
		private Button btnConfirm;
		private Button btnBack;
		private Button btnCancel;
		
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tf_oe_gua_add_credit_for_account_no_confirm_layout, container, false);
		// Both values come from the Bundle that the previous screen fills under these keys.
		requestParam = (FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest) getArguments().get("RequestParam");
		creditLineInfoDTO = (FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO) getArguments().getSerializable("CreditLineInfoDTO");
		initView();
		return view;
	}

	private void initView() {
		etDate = (EditText)view.findViewById(R.id.tf_oe_gua_retrieve_date);
		etDate.setText(Utils.getCurrentDate());
		
		etCustodyCD = (EditText)view.findViewById(R.id.tf_oe_gua_retrieve_custodyCD);
		etAccountNo=(EditText)view.findViewById(R.id.tf_oe_gua_retrieve_accountNo);
		etCustodyCD.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
		etVol = (EditText)view.findViewById(R.id.tf_oe_gua_retrieve_volume);
		etDesc = (EditText)view.findViewById(R.id.tf_oe_gua_retrieve_desc);
		
		etRemainAmountAllocate = (EditText)view.findViewById(R.id.tf_oe_gua_sumAllocatedAllAccountNo);
		
		// If a value is missing, its fields are left empty.
		if(requestParam!=null){
			etCustodyCD.setText(requestParam.targetCustomerId);
			etAccountNo.setText(requestParam.accountNo);
			etVol.setText(Utils.formatAsStockVolume(requestParam.amount));
			etDesc.setText(requestParam.desc);
		}
		
		if(creditLineInfoDTO!=null){
			etRemainAmountAllocate.setText(Utils.formatAsStockVolume(creditLineInfoDTO.remainAmountAllocate));
		}
		
		btnAccept = (Button) view.findViewById(R.id.action_accept_confirm_btnAccept);
		btnConfirm = (Button) view.findViewById(R.id.action_accept_confirm_btnConfirm);
		btnBack = (Button) view.findViewById(R.id.action_accept_confirm_btnGoBack);
		btnCancel = (Button) view.findViewById(R.id.action_accept_confirm_btnCancel);

		btnAccept.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// Only Confirm and Cancel are shown.
		btnAccept.setVisibility(View.GONE);
		btnConfirm.setVisibility(View.VISIBLE);
		btnBack.setVisibility(View.GONE);
		btnCancel.setVisibility(View.VISIBLE);
		
	}
	
	/**
	 * Confirm is disabled before sending. Only SHOW_ERROR enables it again, so it stays disabled
	 * after a success.
	 */
	private void addCredit() {
		btnConfirm.setEnabled(false);
		notifyData(SHOW_LOADING);
		TradingAPIClient.getInstance().FO_TF_OE_GUA_AddCreditAmountForAccountNo(requestParam, new APICallBack<FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse>() {

			@Override
			public void onSuccess(FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoResponse response) {
				// Hides the loader shown before the request was sent.
				notifyData(HIDE_LOADING);
				if(response.hasError()){
					responseMsg=response.getErrorString();
					notifyData(SHOW_ERROR);
				}else{
					// partnerCode "0" counts as success. Any other code shows the message built
					// from messageObject as an error.
					if(response.result.partnerCode.equals("0")){
						responseMsg=getString(R.string.tf_oe_gua_success);
						notifyData(AFTER_ADD_SUCCESS);
					}else{
						responseMsg = Utils.getConfirmMessage(response.messageObject);
						notifyData(SHOW_ERROR);
					}
				}
			}

			@Override
			public void onFailed(Throwable error) {
				notifyData(HIDE_LOADING);
				responseMsg=getString(R.string.ECS2);
				notifyData(SHOW_ERROR);
			}
		});
	}
	
	@Override
	protected void updateData( int command) {
		switch (command) {
		case SHOW_LOADING:
			showLoadingIndicator();
			break;
		case HIDE_LOADING:
			hideLoadingIndicator();
			break;
		case SHOW_ERROR:
			// Enabled again so the user can retry after any failure.
			btnConfirm.setEnabled(true);
			showErrorInline(responseMsg);
			Utils.showErrorMessage(responseMsg);
			break;
		case AFTER_ADD_SUCCESS:
			// The dialog can't be cancelled. Value 2 pops the back stack and then sends a back
			// press. Value 1 clears the back state and opens CustomerCreditLineInfoFragment. Any
			// other value leaves the dialog open.
			MTSDialog dialog = new MTSDialog(MTSHelper.context,R.layout.dialog_with_text_content);
			dialog.showDialog2Button(getString(R.string.mts_notice),	responseMsg	, getString(R.string.ok),getString(R.string.money_transfer_view));
			dialog.setCancelable(false);
			dialog.setListener(new MTSDialog.Listener() {
				
				@Override
				public void onClicked(int value) {
					if(value==2){
						dialog.cancel();
						getActivity().getSupportFragmentManager().popBackStack();
						getActivity().onBackPressed();;
					}
					else if (value==1){
						dialog.cancel();
						
						MTSMainActivity.clearBackState();
						
						CustomerCreditLineInfoFragment customerInfoLineFragment = new CustomerCreditLineInfoFragment();
						customerInfoLineFragment.setUsingBackButton(true);
				    	MTSMainActivity.switchContent(customerInfoLineFragment, true);
					}
				}
			});
		}
	}
	
	@Override
	protected void onClickInternal(View view) {
		hideErrorInline();
		int idView = view.getId();
		if (idView == btnBack.getId()) {
			getActivity().onBackPressed();
		}
		// Cancel pops the back stack and then presses back, the same as the dialog's value 2.
		if (idView == btnCancel.getId()) {
			getActivity().getSupportFragmentManager().popBackStack();
			getActivity().onBackPressed();
		}
		if (idView == btnAccept.getId()) {
			
		}
		if (idView == btnConfirm.getId()) {
			// Confirm is disabled while an add-credit request is pending and enabled again
			// if it fails.
			addCredit();
		}
	}

	@Override
	public int getUniqueId() {
		
		// The MTSConstant value that identifies this screen.
		return MTSConstant.FRAGMENT_GUA_ADD_ACCOUNTNO_CONF;
	}
}
