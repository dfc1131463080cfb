/*
 * Edits one contact field, chosen by infoId: contact address, email, mobile phone or telephone.
 * The new value is submitted as a change request. The constructor turns on the back button and
 * caches the customer info, so setInfoId must be called before onCreateView, where setViewData
 * fills in the labels and the old value. Accept rejects empty input, then sendChangingRequest
 * calls FO_AM_CAI_New with infoId as the type. A successful reply posts to mHandler, which goes
 * back. isRequesting blocks a second request while one is pending.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_AM_CAI_NewRequest;
import com.brinotia.android.mts.dto.account.FO_AM_CAI_NewResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import vn.brinotia.bvsc.mts.R;

public class EditAccountInfoFragment extends MTSFragment {

	private View view;
	/**
	 * Captured in the constructor, so later changes to AccountManager's customer info are not seen
	 * by this instance.
	 */
	private TF_AM_AI_CustomerInfoDTO customerInfo;

	private TextView lblOldValue;
	private TextView lblNewValue;
	private TextView txtOldValue;
	private EditText edtNewValue;
	
	/**
	 * Stays 0 if setInfoId is never called, and 0 falls to the default (telephone) branch of both
	 * switches.
	 */
	private int infoId;//1: contact address, 4: email, 9: mobile phone, other: telephone
	/**
	 * Set before the request is sent and cleared in both callbacks; while it is true, further
	 * Accept taps are ignored.
	 */
	private boolean isRequesting;
	
	Handler mHandler;
	
	public EditAccountInfoFragment() {
		super();
		setUsingBackButton(true);
		customerInfo = AccountManager.getInstance().getCustomerInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_edit_account_info, container, false);

		lblOldValue = (TextView) view.findViewById(R.id.fragment_eai_lb_old_value);
		lblNewValue = (TextView) view.findViewById(R.id.fragment_eai_lb_new_value);
		txtOldValue = (TextView) view.findViewById(R.id.fragment_eai_txt_old_value);
		edtNewValue = (EditText) view.findViewById(R.id.fragment_eai_edt_new_value);
		
		setViewData();
		
		View button = view.findViewById(R.id.fragment_eai_btn_accept);
		button.setOnClickListener(this);
		button = view.findViewById(R.id.fragment_eai_btn_reset);
		button.setOnClickListener(this);
		
		mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
            	// A reply that comes after the user has left the screen leaves no other screen.
            	if (isAdded()) {
            		getActivity().onBackPressed();
            	}
            }
        };
		
		return view;
	}

	/**
	 * infoId picks the label resources and which customer field is shown as the old value; for
	 * example 9 shows cellPhone, while 0 or 2 shows phone.
	 */
	private void setViewData() {
		switch (infoId) {
		case 1:
			lblOldValue.setText(R.string.mts_account_contact_address);
			lblNewValue.setText(R.string.mts_account_contact_address_new);
			txtOldValue.setText(customerInfo.address);
			break;
		case 4:
			lblOldValue.setText(R.string.mts_account_email);
			lblNewValue.setText(R.string.mts_account_email_new);
			txtOldValue.setText(customerInfo.email);
			break;
		case 9:
			lblOldValue.setText(R.string.mts_account_mobilephone);
			lblNewValue.setText(R.string.mts_account_mobilephone_new);
			txtOldValue.setText(customerInfo.cellPhone);
			break;
		default:
			lblOldValue.setText(R.string.mts_account_telephone);
			lblNewValue.setText(R.string.mts_account_telephone_new);
			txtOldValue.setText(customerInfo.phone);
			break;
		}
	}
	
	/**
	 * Message resource for empty input: 9 and every other value not listed share ECI268 with the
	 * telephone case.
	 */
	private int getEmptyErrorCode() {
		switch (infoId) {
		case 1://ContactAddress
			return R.string.ECI265;
		case 4://Email
			return R.string.ECI272;
		default:
			return R.string.ECI268;
		}
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_EDIT_ACCOUNT_INFO;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		hideSoftKeyboard(view);
	}

	@Override
	protected void onClickInternal(View v) {
		// The reset button and the back button act the same way: they clear the input, hide the
		// keyboard and leave without sending.
		if (v.getId() == R.id.fragment_eai_btn_reset
				|| v.getId() == backButton.getId()) {
			edtNewValue.setText("");
			hideSoftKeyboard(view);
			getActivity().onBackPressed();
		} else if (v.getId() == R.id.fragment_eai_btn_accept) {
			// Only a truly empty field is rejected; whitespace counts as input. The content is
			// sent untrimmed, while the PIN is trimmed.
			if (TextUtils.isEmpty(edtNewValue.getText().toString())){
				Toast.makeText(getActivity(),
						getEmptyErrorCode(),
						Toast.LENGTH_SHORT).show();
			} else {
				sendChangingRequest(edtNewValue.getText().toString(), txtPinCode.getText().toString().trim());
			}
		}
	}

	/**
	 * @param type = {1/4/9}
	 */
	public void setInfoId(int type){
		infoId = type;
	}
	
	@Override
	protected int[] getViewIdForCheckingPinIfNeed(){
		return new int[]{
			R.id.fragment_eai_btn_accept
		};
	}
	
	private void sendChangingRequest(String content, String pin){
		if(isRequesting)return;
		isRequesting = true;
		
		FO_AM_CAI_NewRequest requestDto = new FO_AM_CAI_NewRequest();
		requestDto.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		requestDto.targetCustomerId = customerInfo.customerID;
		requestDto.pinToken = pin;
		requestDto.content = content;
		// infoId is sent directly as the request type, so the 1/4/9/other mapping also holds on
		// the server side.
		requestDto.type = infoId;
		requestDto.custodyCD = customerInfo.customerID;
		
		 AccountAPIClient.getInstance().FO_AM_CAI_New(requestDto, new APICallBack<FO_AM_CAI_NewResponse>() {
			 @Override
			public void onSuccess(FO_AM_CAI_NewResponse result) {
				// Cleared on both the error and success paths, so any reply makes Accept usable
				// again.
				isRequesting = false;
				if(result.hasError()){
					MTSHelper.showMessage("Error"+result.getErrorString());
				} else{
					MTSHelper.showMessage(MTSHelper.getString(R.string.bank_connection_change_success));
					// Only this path leaves the screen; see the isAdded check in mHandler.
					mHandler.sendEmptyMessage(0);
				}
			}
			
			@Override
			public void onFailed(Throwable error) {
				isRequesting = false;
				MTSHelper.showMessage(MTSHelper.getString(R.string.ECI063));
				MTSHelper.logForBugTracker("Load FO_AM_CAI_NewRequest failed.");
			}
		}); 
	}

}
