/*
 * A two-step confirmation screen for a rights registration. It shows, read-only, the request and
 * extras handed over in its arguments. Accept sends the new-registration request, and a result
 * with partnerCode "0" keeps the response and switches to the confirm layout with the pin area and
 * a localized message. Confirm then submits, using that response's contractNo and a confirmation
 * code built from the pin, so it depends on Accept having succeeded first. Callbacks report back
 * through notifyData keys that updateData turns into a layout change, a success dialog, or an
 * error message.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetRightInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_NewRightInfoRegistrationRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_NewRightInfoRegistrationRequestExtras;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_NewRightInfoRegistrationResponse;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_SubmitRightInfoRegistrationRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_SubmitRightInfoRegistrationRespone;
import com.brinotia.android.mts.dto.trading.MessageLangDto;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import vn.brinotia.bvsc.mts.R;

public class RightInformationInfoRegisterConfirmFragment extends MTSFragment {

	private Button btnAccept;
	private Button btnConfirm;

	private Button btnGoBack;
	private Button btnCancel;

	private TextView txtCustomerName;
	private TextView txtCustomerID;
	private View view;

	FO_UF_RIR_GetRightInfoDTO selectedDto;
	ListView lvRightStockInfor;

	RightInformationInfoDetailAdapter adapterInforDetail;
	TextView tvBuyVolume;
	TextView tvCash;
	TextView tvSumPayment;
	EditText tvOrderBuy;

	private LinearLayout confirmLayoutRoot;
	private LinearLayout layoutPincode;
	TextView tvConfirmMessage;

	/**
	 * These keys are passed to notifyData and dispatched in updateData.
	 */
	private static final int SHOW_CONFIRM_LAYOUT = 0;
	private static final int RUN_AFTER_CONFIRM_SUCCESS = 1;
	protected static final int MSG_SHOW_DIALOG = 5;

	// params
	FO_UF_RIR_NewRightInfoRegistrationRequest requestParam;
	/**
	 * Set only when the first step succeeds; its contractNo is required by the submit step.
	 */
	FO_UF_RIR_NewRightInfoRegistrationResponse newRirResponse;
	FO_UF_RIR_NewRightInfoRegistrationRequestExtras requestParamExtras;
	private MessageLangDto confirmMessageResponse;

	/**
	 * strResponse holds the success text for the final dialog, and strShowDialog holds the text
	 * shown for MSG_SHOW_DIALOG.
	 */
	private String strResponse;
	private String strShowDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fo_uf_rir_right_information_info_register_confirm_layout, container, false);

		// initial data

		Bundle extra = getArguments();
		// The arguments are read without a null check, so they must be set by the register screen
		// before this fragment is shown.
		requestParam = (FO_UF_RIR_NewRightInfoRegistrationRequest) extra.getSerializable("RequestParam");
		requestParamExtras = (FO_UF_RIR_NewRightInfoRegistrationRequestExtras) extra.getSerializable("RequestParamExtra");
		initViews();
		return view;
	}

	private void initViews() {
		btnAccept = (Button) view.findViewById(R.id.action_accept_confirm_btnAccept);
		btnConfirm = (Button) view.findViewById(R.id.action_accept_confirm_btnConfirm);
		btnGoBack = (Button) view.findViewById(R.id.action_accept_confirm_btnGoBack);
		btnCancel = (Button) view.findViewById(R.id.action_accept_confirm_btnCancel);

		confirmLayoutRoot = (LinearLayout) view.findViewById(R.id.action_accept_confirm_root);
		// confirm pincode
		layoutPincode = (LinearLayout) view.findViewById(R.id.action_accept_confirm_pinCodeRoot);
		// The pin area stays hidden until the first step reports success.
		layoutPincode.setVisibility(View.GONE);

		txtCustomerName = (TextView) view.findViewById(R.id.fo_uf_rir_right_info_register_customerName);
		txtCustomerID = (TextView) view.findViewById(R.id.fo_uf_rir_right_info_register_customerID);
		txtPinCode = (EditText) view.findViewById(R.id.orderConfirmPin);

		lvRightStockInfor = (ListView) view.findViewById(R.id.fo_uf_rir_info_stock_listview);
		tvBuyVolume = (TextView) view.findViewById(R.id.tvBuyVolume);
		tvCash = (TextView) view.findViewById(R.id.tvCash);
		tvSumPayment = (TextView) view.findViewById(R.id.tvSumPayment);
		tvOrderBuy = (EditText) view.findViewById(R.id.tvOrderBuy);

		tvConfirmMessage = (TextView) view.findViewById(R.id.action_accept_confirm_pinCodeMessage);
		initListener();
	}

	
	Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {

			// This is the handler's own code 0, used when the first step returns a non-zero
			// partnerCode. It shows the returned message inline and in a dialog, and it is
			// separate from the SHOW_CONFIRM_LAYOUT key.
			if (msg.what == 0){
				showErrorInline(Utils.getConfirmMessage(confirmMessageResponse));
				showDialog(getString(R.string.dialog_title_ok), Utils.getConfirmMessage(confirmMessageResponse), 
						getString(R.string.ok), null);
			}
			
			return false;
		}
	});
	
	private void initListener() {

		if (null != requestParam) {
			txtCustomerID.setText(requestParam.accountNo);
			tvBuyVolume.setText(Utils.formatStockPriceWithDongUnit(requestParam.compUnitNew));
			tvCash.setText(Utils.formatStockPriceWithDongUnit(requestParam.price));
			tvSumPayment.setText(Utils.formatStockPriceWithDongUnit(requestParam.total));
			tvOrderBuy.setText(Utils.formatAsStockVolume(requestParam.volume));
			// The volume was fixed on the previous screen, so it cannot be edited here.
			tvOrderBuy.setEnabled(false);
		}
		if(null != requestParamExtras){
			txtCustomerName.setText(requestParamExtras.CustomerName);
			adapterInforDetail = new RightInformationInfoDetailAdapter(requestParamExtras.dataDto);
			lvRightStockInfor.setAdapter(adapterInforDetail);
		}
		
		btnAccept.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		btnGoBack.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClickInternal(View v) {
		int id = v.getId();
		if (id == btnGoBack.getId()) {
			getActivity().onBackPressed();
		}
		// Unlike Go back, which only calls onBackPressed, Cancel first pops the fragment back
		// stack and then also presses back.
		if (id == btnCancel.getId()) {
			getActivity().getSupportFragmentManager().popBackStack();
			getActivity().onBackPressed();
		}
		if (id == btnAccept.getId()) {
			// Whether pin entry is used depends on the OTP type that the register screen stored in
			// the request.
			if (AccountManager.getInstance().showPinCode(requestParam.otpType)) {
				setShowPincode(true);
			} else {
				setShowPincode(false);
			}
			setFunCode("UF", MTSHelper.getString(R.string.RIR_Title).toLowerCase());
			newRightInfoRegistration(requestParam);
		}

		if (id == btnConfirm.getId()) {
			submitRightInfoRegistration();
		}
	}

	private void newRightInfoRegistration(FO_UF_RIR_NewRightInfoRegistrationRequest temp) {
		TradingAPIClient.getInstance().FO_UF_RIR_NewRightInfoRegistration(temp, new APICallBack<FO_UF_RIR_NewRightInfoRegistrationResponse>() {

			@Override
			public void onSuccess(FO_UF_RIR_NewRightInfoRegistrationResponse data) {
				// A response error is shown as a message, and the confirm layout is not opened.
				if (data.hasError()) {

					strShowDialog = data.getErrorString();
					
					notifyData(MSG_SHOW_DIALOG);
					return;
				} else {
					
					newRirResponse = data;
					confirmMessageResponse = newRirResponse.messageObject;
					// Only partnerCode "0" moves on to the confirm layout. Any other code shows
					// the returned message instead, and no submit is possible.
					if (!data.result.partnerCode.equals("0")) {
						mHandler.sendEmptyMessage(0);
					}else{
						notifyData(SHOW_CONFIRM_LAYOUT);
					}
				}

			}

			@Override
			public void onFailed(Throwable t) {
				strShowDialog = MTSHelper.getString(R.string.ECS2);
				
				notifyData(MSG_SHOW_DIALOG);
			}
		});
	}
	
	private void submitRightInfoRegistration() {
		FO_UF_RIR_SubmitRightInfoRegistrationRequest temp = new FO_UF_RIR_SubmitRightInfoRegistrationRequest();
		temp.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		temp.accountNo = requestParam.accountNo;
		// The contract number from the first step ties this submit to the registration created by
		// Accept.
		temp.contractNo = newRirResponse.result.contractNo;
		int otpType = AccountManager.getInstance().getOtpType(requestParam.accountNo, "UF_RIR");
		// The typed pin is trimmed and converted by AccountManager into the confirmation code for
		// this OTP type.
		temp.confirmCode = AccountManager.getInstance().getPinCode(otpType, txtPinCode.getText().toString().trim(), false, "UF_RIR","");
		temp.otpType = otpType;

		TradingAPIClient.getInstance().FO_UF_RIR_SubmitRightInfoRegistration(temp, new APICallBack<FO_UF_RIR_SubmitRightInfoRegistrationRespone>() {

			@Override
			public void onSuccess(FO_UF_RIR_SubmitRightInfoRegistrationRespone data) {
				if (data.hasError()) {
					strShowDialog = data.getErrorString(); 
					notifyData(MSG_SHOW_DIALOG);
				} else {
					// A non-zero partnerCode is treated as a failure, and its localized message is
					// shown through the error path.
					if (!data.result.partnerCode.equals("0")) {
						strShowDialog = Utils.getConfirmMessage(data.messageObject);
						notifyData(MSG_SHOW_DIALOG);						
					}else{
						strResponse = getString(R.string.RIR_RegisterSuccess);
						notifyData(RUN_AFTER_CONFIRM_SUCCESS);
					}
				}
			}

			@Override
			public void onFailed(Throwable t) {
				strShowDialog = MTSHelper.getString(R.string.ECS2);
				
				notifyData(MSG_SHOW_DIALOG);
			}
		});
	}

	

	@Override
	protected void updateData(int key) {

		if (key == SHOW_CONFIRM_LAYOUT) {
			// This swaps the Accept and Go back buttons for Confirm and Cancel, and reveals the
			// pin area.
			layoutPincode.setVisibility(View.VISIBLE);
			btnAccept.setVisibility(View.GONE);
			btnConfirm.setVisibility(View.VISIBLE);

			btnGoBack.setVisibility(View.GONE);
			btnCancel.setVisibility(View.VISIBLE);
			int languageId = AppConfig.getInstance().resolveLangId();
			// Language id 1 shows the Vietnamese text, 2 the English and 3 the Japanese. Any other
			// id leaves the message text unchanged.
			if (languageId == 1) {
				tvConfirmMessage.setText(confirmMessageResponse.vi);
			}
			if (languageId == 3) {
				tvConfirmMessage.setText(confirmMessageResponse.jp);
			}
			if (languageId == 2) {
				tvConfirmMessage.setText(confirmMessageResponse.en);
			}
		}

		if (key == RUN_AFTER_CONFIRM_SUCCESS) {
			hideErrorInline();
			// After success, the back button and the whole confirm area are hidden, so no further
			// action remains on this screen.
			view.findViewById(R.id.backButtonLayoutView).setVisibility(View.GONE);
			confirmLayoutRoot.setVisibility(View.GONE);
			
			final MTSDialog dialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_text_content);
			dialog.showDialog2Button(getString(R.string.mts_notice), strResponse, getString(R.string.ok), getString(R.string.money_transfer_view));
			// The dialog cannot be dismissed without choosing a button, so the user always
			// navigates away from it.
			dialog.setCancelable(false);
			
			dialog.setListener(new MTSDialog.Listener() {
				
				@Override
				public void onClicked(int buttonClicked) {
					// Button 2 clears the back state and opens the rights info screen with no back
					// entry. Button 1 clears it and opens the status screen with a back button.
					if(buttonClicked == 2){
						dialog.cancel();
						MTSMainActivity.clearBackState();
						MTSMainActivity.switchContent(new RightInformationInfoFragment(), false);
						
					}else if(buttonClicked == 1){
						dialog.cancel();
						MTSMainActivity.clearBackState();
						RightInformationStatusFragment rightInformationStatusFragment = new RightInformationStatusFragment();
						rightInformationStatusFragment.setUsingBackButton(true);
						MTSMainActivity.switchContent(rightInformationStatusFragment, true);					}
					
				}
			});
		}
		
		if(key == MSG_SHOW_DIALOG){			
			
			// Both response errors and network failures (ECS2) arrive here through strShowDialog.
			Utils.showErrorMessage(strShowDialog);
		}

	}
	
	@Override
	protected int[] getViewIdForCheckingPinIfNeed() {
		// Only the Confirm button's id is returned, so a pin check keyed on this list covers the
		// submit step and not Accept.
		return new int[] { btnConfirm.getId() };
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_RIGHT_INFORMATION_REG_CONFIRM;
	}

}
