/*
 * Makes a logged-in customer replace both the login password and the PIN before continuing.
 * onCreate inflates the layout, binds the views and asks AccountManager for customer info through
 * the inherited callBackRequest. updateData, an override of the base activity, copies the cached
 * customer record into the header fields and shows or hides the change form by authType. Tapping
 * accept runs the password checks, then the PIN checks, and sends one combined change request only
 * when both pass; on success the customer info is fetched again, session data is reloaded and the
 * main screen replaces this one. The logout button opens a confirmation panel whose accept button
 * logs out and closes the screen.
 */
package com.brinotia.android.baoviet;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.account.FO_AM_CP_ChangePasswordPinRequest;
import com.brinotia.android.mts.dto.account.FO_AM_CP_ChangePasswordPinResponse;
import com.brinotia.android.mts.dto.account.FO_AM_Change_PinResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Change_PinRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoResponse;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.MTSOutOfSecurityActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import vn.brinotia.bvsc.mts.R;

public class ForceChangePinPassActivity extends MTSOutOfSecurityActivity {
	private TextView txtAccountNo;
	private TextView txtName;
	private TextView txtIdCard;
	private TextView txtAddress;
	private TextView txtPhoneNumber;
	private TextView txtEmailAddress;
	private LinearLayout layoutChangePin;
	private Button btnLogout;
	private Button btnAcceptLogout;
	private Button btnCancelLogout;
	private RelativeLayout layoutLogout;
	private Button btnChangeAccept;
	/**
	 * Filled from AccountManager's cache in updateData; loadCustomerInfo declares a local of the
	 * same name, so the reload there does not change this field.
	 */
	TF_AM_AI_CustomerInfoDTO customerInfo;
	private EditText etOldPass;
	private EditText etNewPass;
	private EditText etNewPassRetype;
	private EditText etOldPin;
	private EditText etNewPin;
	private EditText etNewPinRetype;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.force_change_pin_pass_layout);
		// initView runs before loadData so that the text views and layout already exist when
		// updateData writes into them.
		initView();
		loadData();
	}

	private void initView(){
		txtAccountNo = (TextView) findViewById(R.id.force_change_pin_pass_accountNo);
		txtName = (TextView) findViewById(R.id.force_change_pin_pass_name);
		txtIdCard = (TextView) findViewById(R.id.force_change_pin_pass_idCard);
		txtAddress= (TextView) findViewById(R.id.force_change_pin_pass_address);
		txtPhoneNumber = (TextView) findViewById(R.id.force_change_pin_pass_phoneNumber);
		txtEmailAddress = (TextView) findViewById(R.id.force_change_pin_pass_emailAddress);
		layoutChangePin= (LinearLayout) findViewById(R.id.force_change_pin_pass_changePin);
		btnLogout= (Button) findViewById(R.id.force_change_pin_pass_logout);
		// Every button uses this activity as its listener; onClickInternal tells the clicks apart
		// by comparing view ids.
		btnLogout.setOnClickListener(this);
		layoutLogout=(RelativeLayout)findViewById(R.id.force_change_pin_pass_layoutLogout);
		btnAcceptLogout = (Button)findViewById(R.id.force_change_pin_pass_layoutLogout_accept);
		btnAcceptLogout.setOnClickListener(this);
		btnCancelLogout = (Button)findViewById(R.id.force_change_pin_pass_layoutLogout_close);
		btnCancelLogout.setOnClickListener(this);

		btnChangeAccept = (Button)findViewById(R.id.force_change_pin_pass_accept);
		btnChangeAccept.setOnClickListener(this);

		etOldPass=(EditText)findViewById(R.id.force_change_pin_pass_oldPass);
		etNewPass=(EditText)findViewById(R.id.force_change_pin_pass_newPass);
		etNewPassRetype=(EditText)findViewById(R.id.force_change_pin_pass_newPassRetype);
		etOldPin=(EditText)findViewById(R.id.force_change_pin_pass_oldPin);
		etNewPin=(EditText)findViewById(R.id.force_change_pin_pass_newPin);
		etNewPinRetype=(EditText)findViewById(R.id.force_change_pin_pass_newPinRetype);
	}
	private void loadData(){
		// Passes the inherited callBackRequest instead of handling the result here; the values
		// shown are read later in updateData from AccountManager's cached customer info.
		AccountManager.getInstance().getCustomerInfo(callBackRequest);
	}
	@Override
	protected void updateData() {
		// customerInfo is used without a null check, so AccountManager must already hold the
		// record when this runs.
		customerInfo = AccountManager.getInstance().getCustomerInfo();

		txtAccountNo.setText(customerInfo.customerNo);
		txtName.setText(customerInfo.customerName);
		txtIdCard.setText(customerInfo.cardID);
		txtAddress.setText(customerInfo.address);
		txtPhoneNumber.setText(customerInfo.cellPhone);
		txtEmailAddress.setText(customerInfo.email);
		// Neu authType=1 hoac 4: khong hien form
		if(customerInfo.authType==1 || customerInfo.authType==4){
			layoutChangePin.setVisibility(View.GONE);
		}else{
			layoutChangePin.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onClickInternal(View v) {
		//Show form dang xuat
		if(v.getId()==btnLogout.getId())
		{
			layoutLogout.setVisibility(View.VISIBLE);

		}
		//Dang xuat
		if(v.getId()==btnAcceptLogout.getId())
		{
			AccountManager.getInstance().logout();
			finish();
		}
		//Dong form dang xuat
		if(v.getId()==btnCancelLogout.getId())
		{
			layoutLogout.setVisibility(View.GONE);
		}
		//Chap nhan thay doi
		if(v.getId()==btnChangeAccept.getId())
		{
			// Password rules are checked first, then PIN rules. Each check stops at the first rule
			// that fails and shows that rule's dialog, so one tap shows at most one error dialog,
			// and no request is sent unless both checks pass.
			if(!verifyNewPass()) return;
			if(!verifyNewPin()) return;
			changePasswordPin();

		}

	}
	// Update Pass
	private boolean verifyNewPass()
	{
		//Mat khau cu
		String oldPass = etOldPass.getText().toString().trim();
		//Mat khau moi
		String newPass = etNewPass.getText().toString().trim();
		//Xac nhan mat khau
		String retypeNewPass = etNewPassRetype.getText().toString().trim();
		// The password values are trimmed, so a field holding only spaces counts as empty;
		// changePasswordPin sends the same trimmed text.
		if (TextUtils.isEmpty(oldPass)){
			showDialog(getString(R.string.dialog_title_error), getString(R.string.ECI035),
					getString(R.string.ok), null);
			return false;
		}
		if (TextUtils.isEmpty(newPass)) {
			showDialog(getString(R.string.dialog_title_error), getString(R.string.ECI036),
					getString(R.string.ok), null);
			return false;
		}

		if (TextUtils.isEmpty(retypeNewPass)) {
			showDialog(getString(R.string.dialog_title_error), getString(R.string.ECI037),
					getString(R.string.ok), null);
			return false;
		}

		// The retype match is checked before the old-versus-new comparison, so a mismatch is
		// reported first even when the new value also repeats the old one.
		if (!newPass.equals(retypeNewPass)) {
			showDialog(getString(R.string.dialog_title_error), getString(R.string.ECI038),
					getString(R.string.ok), null);
			return false;
		}

		if (oldPass.equals(newPass)) {
			showDialog(getString(R.string.dialog_title_error), getString(R.string.ECI433),
					getString(R.string.ok), null);
			return false;
		}
		// The bounds come from server config keys, with BuildConfig defaults as fallback, and both
		// ends are inclusive. Example: with min 6 and max 20, an 8-character password passes and a
		// 5-character one fails, and the ECI233 text has {0} and {1} replaced by 6 and 20.
		int pwMinLen = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("PasswordMinLength", BuildConfig.getInstance().PasswordMinLength);
		int pwMaxLen = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("PasswordMaxLength", BuildConfig.getInstance().PasswordMaxLength);

		if (!(newPass.length() >= pwMinLen && newPass.length() <= pwMaxLen)) {
			String msg = getString(R.string.ECI233).replace("{0}", pwMinLen + "").replace("{1}", pwMaxLen + "");

			showDialog(getString(R.string.dialog_title_error),msg,
					getString(R.string.ok), null);
			return false;
		}
		return true;

	}
	private boolean verifyNewPin()
	{
		//Ma PIN cu
		String oldPin = etOldPin.getText().toString();
		// Unlike the password fields, the PIN fields are not trimmed, so spaces count toward
		// emptiness and length and are sent exactly as typed.
		if (oldPin.isEmpty()) {
			showDialog(getString(R.string.dialog_title_error), getString(R.string.ECI405),
					getString(R.string.ok), null);
			return false;
		}

		//Ma PIN moi
		String newPin = etNewPin.getText().toString();
		if (newPin.isEmpty()) {
			showDialog(getString(R.string.dialog_title_error), getString(R.string.ECI406),
					getString(R.string.ok), null);
			return false;
		}
		//Xac nhan ma PIN moi
		String retypePin = etNewPinRetype.getText().toString();
		if (retypePin.isEmpty()) {
			showDialog(getString(R.string.dialog_title_error), getString(R.string.ECI407),
					getString(R.string.ok), null);
			return false;
		}

		if (!newPin.equals(retypePin)) {
			showDialog(getString(R.string.dialog_title_error), getString(R.string.ECI283),
					getString(R.string.ok), null);
			return false;
		}

		if (oldPin.equals(newPin)) {
			showDialog(getString(R.string.dialog_title_error), getString(R.string.ECS642),
					getString(R.string.ok), null);
			return false;
		}
		int userPinMinlength = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("PINMinLength", BuildConfig.getInstance().PINMinLength);
		int userPinMaxlength = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("PINMaxLength", BuildConfig.getInstance().PINMaxLength);

		if (!(newPin.length() >= userPinMinlength && newPin.length() <= userPinMaxlength)) {
			// This message is built with String.format using min then max, not by the {0}/{1}
			// replacement used for the password message.
			String msg = String.format(getString(R.string.ECI431), userPinMinlength, userPinMaxlength);

			showDialog(getString(R.string.dialog_title_error),msg,
					getString(R.string.ok), null);
			return false;
		}

		return true;
	}
//Update mat khau pin
	private void changePasswordPin()
	{
		// One request carries both changes. Old and new values are read again from the fields,
		// passwords trimmed and PINs as typed, which matches what the checks saw.
		FO_AM_CP_ChangePasswordPinRequest changePasswordPinRequest = new FO_AM_CP_ChangePasswordPinRequest();

		changePasswordPinRequest.customerId = AccountManager.getInstance().getLoggedUserName();
		changePasswordPinRequest.targetCustomerId=AccountManager.getInstance().getTargetCustomerId();
		changePasswordPinRequest.oldPassword=etOldPass.getText().toString().trim();
		changePasswordPinRequest.newPassword=etNewPass.getText().toString().trim();
		changePasswordPinRequest.oldPin=etOldPin.getText().toString();
		changePasswordPinRequest.newPin=etNewPin.getText().toString();

		AccountAPIClient.getInstance().FO_AM_CP_ChangePasswordPin(changePasswordPinRequest, new APICallBack<FO_AM_CP_ChangePasswordPinResponse>() {
			@Override
			public void onSuccess(FO_AM_CP_ChangePasswordPinResponse object) {
				// A response error takes precedence: its error text is shown and nothing else
				// happens.
				if(object.hasError()){
					Log.e("check", "changePassword has Error");
					MTSHelper.showMessage(object.getErrorString());
					return;
				}
				// A partnerCode of "1" shows the confirm message built from messageObject and
				// keeps the user on this screen. Any other value, including a null result or a
				// null partnerCode, goes on to loadCustomerInfo.
				if((object.result!=null)&&(object.result.partnerCode!=null)&&(object.result.partnerCode.equals("1")))
				{
					MTSHelper.showMessage(Utils.getConfirmMessage(object.messageObject));
					return;
				}else
				{
					loadCustomerInfo();
				}

			}
			// Transport failures show a message, and the screen stays as it is.
			@Override
			public void onFailed(Throwable throwable) {
				MTSHelper.showMessage("Error changePasswordPin function ");
			}
		});
	}
	//Load lai customerInfo
	private void loadCustomerInfo() {

		// Fetches the customer record again after a change. If the account type is allowed, it
		// rebuilds session state and moves to the main screen.
		TF_AM_AI_CustomerInfoRequest customerRequest = new TF_AM_AI_CustomerInfoRequest();
		customerRequest.customerId = AccountManager.getInstance().getLoggedUserName();
		customerRequest.accountNo = "";

		AccountAPIClient.getInstance().FO_AM_GetCustomerInfo(customerRequest, new APICallBack<TF_AM_AI_CustomerInfoResponse>() {
			@Override
			public void onSuccess(TF_AM_AI_CustomerInfoResponse object) {
				if (object.hasError()) {
					MTSHelper.showMessage(object.getErrorString());
					return;
				}
				// This local hides the field, so the record shown on this screen is not updated;
				// the record is handed to AccountManager instead.
				TF_AM_AI_CustomerInfoDTO customerInfo = object.result;

				// The record is passed to AccountManager before the broker checks below query it.
				AccountManager.getInstance().setIsBrokerAccount(customerInfo);

				// Blocks agentType 1 when EnableBroker is off and agentType 3 when EnableSelfAgent
				// is off; in either case only ECS353 is shown and no session is built. Example:
				// with EnableBroker false, agentType 1 stops here, while agentType 2 always passes
				// this check.
				if ((!BuildConfig.getInstance().EnableBroker && customerInfo.agentType == 1) || (!BuildConfig.getInstance().EnableSelfAgent && customerInfo.agentType == 3)) {
					MTSHelper.showMessage(getString(R.string.ECS353));
					return;
				}
				// For a broker account the target customer is set to the logged-in user; an
				// account that is not a broker requests its account information instead.
				if (AccountManager.getInstance().getIsBrokerAccount()) {
					AccountManager.getInstance().setTargetCustomerId(AccountManager.getInstance().getLoggedUserName());
				}
				if (!AccountManager.getInstance().getIsBrokerAccount()) {
					AccountManager.getInstance().requestAccountInformation();
				}
				AccountManager.getInstance().loadAllConfigFromAPI(null);
				AccountManager.getInstance().loadWorkingDayFromAPI();
				AccountManager.getInstance().loadHolidayFromAPI();
				// Resets the portfolio index to -1 before the main screen opens; the results of
				// the two getInstance calls below are discarded.
				Enums.index_PORTFOLIO = -1;
				MarketDataManager.getInstance();
				TradingManager.getInstance();
				MTSHelper.startActivity(MTSMainActivity.class, "MTSMainActivity");
				// finish takes this screen off the back stack, so going back from the main screen
				// does not return to the forced change.
				finish();
			}
			@Override
			public void onFailed(Throwable throwable) {
				MTSHelper.showMessage("Error changePincode function ");
			}
		});
	}
	//Change Pin code
	private void changePinCode() {

		// Changes only the PIN and also sends AccountManager's token code; unlike the combined
		// request it carries no password.
		TF_AM_AI_Change_PinRequest changePinRequest = new TF_AM_AI_Change_PinRequest();

		changePinRequest.customerId = AccountManager.getInstance().getLoggedUserName();
		changePinRequest.targetCustomerId=AccountManager.getInstance().getTargetCustomerId();
		changePinRequest.oldPin = etOldPin.getText().toString();
		changePinRequest.newPin = etNewPin.getText().toString();
		changePinRequest.tokenCode = AccountManager.getInstance().getTokenCode();

		AccountAPIClient.getInstance().FO_AM_Change_Pin(changePinRequest, new APICallBack<FO_AM_Change_PinResponse>() {

			@Override
			public void onSuccess(FO_AM_Change_PinResponse object) {
				// Success here needs partnerCode "0". A null or any other code shows the confirm
				// message from messageObject. hasError is checked only for "0", and only an
				// error-free "0" response reloads the customer info.
				if(object.partnerCode==null || !object.partnerCode.equals("0"))
				{
					MTSHelper.showMessage(Utils.getConfirmMessage(object.messageObject));
				}else{
					if(object.hasError()){
						Log.e("check", "onSuccess has error"+object.getErrorString());
						MTSHelper.showMessage(object.getErrorString());
						return;
					}
					loadCustomerInfo();
				}
			}

			@Override
			public void onFailed(Throwable throwable) {
				MTSHelper.showMessage("Error changePincode function ");

			}
		});

	}
	

}
