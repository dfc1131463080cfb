/*
 * Lets a logged-in customer change or recover a static PIN and switch sign-in between static PIN,
 * token and matrix codes. onCreateView inflates the layout, binds every view and listener in
 * initView, then starts the customer-info request. updateData reads the customer's authType to
 * choose the visible panel, fill the serial-number fields and request a matrix validation code.
 * Clicks are handled by view id in onClickInternal, which checks the input and calls
 * AccountAPIClient. Each API callback stores its text in responseMessage or matrixCode and posts a
 * code to handler, which shows a dialog, hides the loading indicator or fills the matrix-code
 * labels.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_AM_Change_PinResponse;
import com.brinotia.android.mts.dto.account.FO_AM_Forgot_PinResponse;
import com.brinotia.android.mts.dto.account.FO_AM_InitMatrixValidationCodeRequest;
import com.brinotia.android.mts.dto.account.FO_AM_InitMatrixValidationCodeResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Change_AuthenticateRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Change_AuthenticateResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Change_PinRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoDTO;
import com.brinotia.android.mts.dto.account.TF_AM_AI_Forgot_PinRequest;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.EditTextBackEvent;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import vn.brinotia.bvsc.mts.R;

/**
 * Passes itself to every setOnClickListener call below and to the radio group; clicks are told
 * apart by view id in onClickInternal, and radio changes in onCheckedChanged.
 */
public class ChangeAuthenticatedTypeFragment extends MTSFragment implements
		RadioGroup.OnCheckedChangeListener {
	private View view;
	/**
	 * Message codes for handler; each one selects a single branch in handleMessage, so the four
	 * values must stay distinct.
	 */
	private static final int MSG_TOAST = 1;
	private static final int SUCCESS = 2;
	private static final int HIDE_LOADING = 3;
	private static final int SHOW_MATRIX_CODE = 4;
	/**
	 * Static, so one reference is shared by all instances and is replaced by whichever instance
	 * ran initView last; the static getEventBack depends on this field.
	 */
	private static RelativeLayout rlNeedToHide;
	private Button btnRefreshPin;
	private Button btnAcceptPin;
	private Button btnGoBack;
	private Button btnChangePinCode;
	private Button btnForgotPinCode;
	private Button btnRefreshPinDynamic;
	private Button btnAcceptChangeMatrixToPinWithAuthTypeMatrix;

	private RadioGroup segmentAuthentication;
	private RelativeLayout linearAuthentication;
	private LinearLayout linearFirstSegment_WhenStaticPIN;
	private LinearLayout linearFirstSegment_WhenToken;
	private LinearLayout linearChangeMatrix2Pin;
	private LinearLayout linearChangeToken2Pin;
	private LinearLayout linearSecondSegment_WhenMatrix;
	private LinearLayout linearFirstSegment_WhenStaticPIN_Detail;
	private LinearLayout lnDynMaybeHide;

	private TextView tvNotice;
	private TextView tvMatrixCodeWhenUseMatrix;
	private TextView tvMatrixCode;

	private EditText edtToken;
	private EditText etSerialNumberAuthTypeWithAuthTypeMatrix;
	private EditText etPinCodeForChangeMatrix2Pin;
	private EditText etPinCodeForChangeToken2Pin;
	private EditText etSerialNumberForChangeMatrix2Pin;
	private EditText etSerialNumberForChangeToken2Pin;
	private EditText etNewMatrixCodeForChangeMatrix2Pin;
	private EditText etNewTokenForChangeToken2Pin;

	private Button btnTokenAccept;
	private Button btnTokenReset;
	private Button btnAcceptForChangeMatrix2Pin;
	private Button btnResetForChangeMatrix2Pin;
	private Button btnAcceptForChangeToken2Pin;
	private Button btnResetForChangeToken2Pin;

	private EditTextBackEvent edtOldPin;
	private EditTextBackEvent edtNewPin;
	private EditTextBackEvent edtConfirmNewPin;
	private EditTextBackEvent etMatrixCodeForChangeMatrixToPin;

	/**
	 * Written by the API callbacks just before they post MSG_TOAST or SUCCESS; the handler reads
	 * it when the message runs, so a newer response can replace the text before an older message
	 * is handled.
	 */
	private String responseMessage;
	/**
	 * Filled by the initMatrixCode callback before SHOW_MATRIX_CODE is posted; the handler copies
	 * it into both matrix-code labels.
	 */
	private String matrixCode;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns the view and the framework attaches
		// it.
		view = inflater.inflate(R.layout.mts_slidemenu_account_authentication,
				container, false);
		// Must run before anything else touches views: it assigns every view field that
		// updateData, the listeners and the handler dereference.
		initView();
		loadAccountInfo();
		return view;
	}

	private void initView() {
		// Looked up on every call, unlike the null-guarded fields below, which are found only the
		// first time this instance runs initView.
		rlNeedToHide = (RelativeLayout) view
				.findViewById(R.id.rl_layout_need_to_hide_auth);
		if (linearAuthentication == null) {
			linearAuthentication = (RelativeLayout) view
					.findViewById(R.id.linear_change_authentication);
		}
		if (segmentAuthentication == null) {
			segmentAuthentication = (RadioGroup) view
					.findViewById(R.id.segment_authentication);
		}
		if (linearSecondSegment_WhenMatrix == null) {
			linearSecondSegment_WhenMatrix = (LinearLayout) view
					.findViewById(R.id.linear_authentication_use_matrix);
		}
		if (etSerialNumberAuthTypeWithAuthTypeMatrix == null) {
			etSerialNumberAuthTypeWithAuthTypeMatrix = (EditText) view
					.findViewById(R.id.linear_authentication_use_matrix_etSerialNumber);
		}
		if (tvMatrixCodeWhenUseMatrix == null) {
			tvMatrixCodeWhenUseMatrix = (TextView) view
					.findViewById(R.id.linear_authentication_use_matrix_tvMatrixCode);
		}
		if (linearFirstSegment_WhenStaticPIN == null) {
			linearFirstSegment_WhenStaticPIN = (LinearLayout) view
					.findViewById(R.id.linear_authentication_static_change_forgot);
		}
		if (linearFirstSegment_WhenStaticPIN_Detail == null) {
			linearFirstSegment_WhenStaticPIN_Detail = (LinearLayout) view
					.findViewById(R.id.linear_authentication_static_change_pin_details);
		}
		if (edtOldPin == null) {
			edtOldPin = (EditTextBackEvent) view
					.findViewById(R.id.edt_old_pin);
			// On finger-up, hides rlNeedToHide and sets Enums.CHECK_EVENT_BACK to 1; returning
			// false leaves the touch to the EditText, so focus and the cursor still work. The
			// other PIN and matrix fields repeat this listener.
			edtOldPin.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						Enums.CHECK_EVENT_BACK = 1;
						rlNeedToHide.setVisibility(View.GONE);
					}
					return false;
				}
			});
		}
		if (edtNewPin == null) {
			edtNewPin = (EditTextBackEvent) view.findViewById(R.id.edt_new_pin);
			edtNewPin.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						Enums.CHECK_EVENT_BACK = 1;
						rlNeedToHide.setVisibility(View.GONE);
					}
					return false;
				}
			});
		}
		if (edtConfirmNewPin == null) {
			edtConfirmNewPin = (EditTextBackEvent) view
					.findViewById(R.id.edt_confirm_new_pin);
			edtConfirmNewPin.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						Enums.CHECK_EVENT_BACK = 1;
						rlNeedToHide.setVisibility(View.GONE);
					}
					return false;
				}
			});
			// The keyboard's Done key hides the keyboard and shows rlNeedToHide again, undoing
			// what the touch listener hid.
			edtConfirmNewPin
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							// Only IME_ACTION_DONE is consumed; returning false for other actions
							// lets the EditText handle them itself.
							boolean handled = false;
							if (actionId == EditorInfo.IME_ACTION_DONE) {
								hideKeyBoard();
								getEventBack();
								handled = true;
							}
							return handled;
						}
					});
		}
		if (btnAcceptPin == null) {
			btnAcceptPin = (Button) view.findViewById(R.id.btn_change_pin_accept);
		}
		if (btnRefreshPin == null) {
			btnRefreshPin = (Button) view.findViewById(R.id.btn_change_pin_reset);
		}
		if (btnGoBack == null) {
			btnGoBack = (Button) view.findViewById(R.id.btn_change_pin_go_back);
		}
		if (etMatrixCodeForChangeMatrixToPin == null) {
			etMatrixCodeForChangeMatrixToPin = (EditTextBackEvent) view
					.findViewById(R.id.linear_authentication_use_matrix_etMatrixCode);
			etMatrixCodeForChangeMatrixToPin
					.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_UP) {
								Enums.CHECK_EVENT_BACK = 1;
								rlNeedToHide.setVisibility(View.GONE);
							}
							return false;
						}
					});
			etMatrixCodeForChangeMatrixToPin
					.setOnEditorActionListener(new TextView.OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							boolean handled = false;
							if (actionId == EditorInfo.IME_ACTION_DONE) {
								hideKeyBoard();
								getEventBack();
								handled = true;
							}
							return handled;
						}
					});
		}
		if (btnAcceptChangeMatrixToPinWithAuthTypeMatrix == null) {
			btnAcceptChangeMatrixToPinWithAuthTypeMatrix = (Button) view
					.findViewById(R.id.linear_authentication_use_matrix_btnAcceptChangeMatrixToPin);
		}
		if (btnRefreshPinDynamic == null) {
			btnRefreshPinDynamic = (Button) view.findViewById(R.id.btn_change_pin_reset_dynamic);
		}
		if (btnChangePinCode == null) {
			btnChangePinCode = (Button) view.findViewById(R.id.btn_change_pin_code);
		}
		if (btnForgotPinCode == null) {
			btnForgotPinCode = (Button) view.findViewById(R.id.btn_forgot_pin_code);
		}
		if (tvNotice == null) {
			tvNotice = (TextView) view.findViewById(R.id.tv_notice_authen_pin);
		}

		if (lnDynMaybeHide == null) {
			lnDynMaybeHide = (LinearLayout) view
					.findViewById(R.id.ln_change_dyna_pin_maybe_hide);
		}
		// The matrix radio button is shown only when the build flag is set, so onCheckedChanged
		// can only get the matrix id when it is enabled.
		if (BuildConfig.getInstance().isEnnableMatrix)
			view.findViewById(R.id.btn_authentication_use_matrix)
					.setVisibility(View.VISIBLE);
		else
			view.findViewById(R.id.btn_authentication_use_matrix)
					.setVisibility(View.GONE);

		// The token radio button follows its own build flag in the same way.
		if (BuildConfig.getInstance().isEnnableToken)
			view.findViewById(R.id.btn_authentication_use_token)
					.setVisibility(View.VISIBLE);
		else
			view.findViewById(R.id.btn_authentication_use_token)
					.setVisibility(View.GONE);

		// The token panel and its children are looked up on every call. The two buttons are
		// searched inside that panel, so they must be its descendants in the layout.
		linearFirstSegment_WhenToken = (LinearLayout) view
				.findViewById(R.id.linear_authentication_use_token);

		btnTokenAccept = (Button) linearFirstSegment_WhenToken
				.findViewById(R.id.btn_token_accept);
		btnTokenAccept.setOnClickListener(this);
		btnTokenReset = (Button) linearFirstSegment_WhenToken
				.findViewById(R.id.btn_token_reset);
		btnTokenReset.setOnClickListener(this);
		edtToken = (EditText) linearFirstSegment_WhenToken
				.findViewById(R.id.edt_token);

		// Form for moving from static PIN to matrix: current PIN, serial number, new matrix code
		// and a label showing the code the server issued.
		linearChangeMatrix2Pin = (LinearLayout) view
				.findViewById(R.id.linear_authentication_use_matrix_when_auth_type_is_pin);
		etPinCodeForChangeMatrix2Pin = (EditText) view
				.findViewById(R.id.linear_authentication_use_matrix_when_auth_type_is_pin_etPin);
		etSerialNumberForChangeMatrix2Pin = (EditText) view
				.findViewById(R.id.linear_authentication_use_matrix_when_auth_type_is_pin_etSerialNumber);
		etNewMatrixCodeForChangeMatrix2Pin = (EditText) view
				.findViewById(R.id.linear_authentication_use_matrix_when_auth_type_is_pin_etNewMatrix);
		tvMatrixCode = (TextView) view
				.findViewById(R.id.linear_authentication_use_matrix_when_type_is_pin_tvMatrixCode);
		btnAcceptForChangeMatrix2Pin = (Button) view
				.findViewById(R.id.linear_authentication_use_matrix_when_auth_type_is_pin_btnAccept);
		btnResetForChangeMatrix2Pin = (Button) view
				.findViewById(R.id.linear_authentication_use_matrix_when_auth_type_is_pin_btnReset);

		// Form for moving from static PIN to token, with the same fields as the matrix form but a
		// new token code in place of the matrix code.
		linearChangeToken2Pin = (LinearLayout) view
				.findViewById(R.id.linear_authentication_use_token_when_auth_type_is_pin);
		etPinCodeForChangeToken2Pin = (EditText) view
				.findViewById(R.id.linear_authentication_use_token_when_auth_type_is_pin_etPin);
		etSerialNumberForChangeToken2Pin = (EditText) view
				.findViewById(R.id.linear_authentication_use_token_when_auth_type_is_pin_etSerialNumber);
		etNewTokenForChangeToken2Pin = (EditText) view
				.findViewById(R.id.linear_authentication_use_token_when_auth_type_is_pin_etNewToken);
		btnAcceptForChangeToken2Pin = (Button) view
				.findViewById(R.id.linear_authentication_use_token_when_auth_type_is_pin_btnAccept);
		btnResetForChangeToken2Pin = (Button) view
				.findViewById(R.id.linear_authentication_use_token_when_auth_type_is_pin_btnReset);

		// Called last because it sets listeners on fields that the lookups above assign.
		listener();
	}

	/**
	 * Override of MTSFragment's update hook. It reads the cached customer info and chooses a panel
	 * from authType. A null info object falls into the final else branch.
	 */
	@Override
	protected void updateData(int type) {
		TF_AM_AI_CustomerInfoDTO infoDTO = AccountManager.getInstance()
				.getCustomerInfo();

		if (infoDTO != null) {
			// The matrix validation code is requested for the current authType every time info is
			// present, whichever panel is then shown.
			initMatrixCode(infoDTO.authType);
		}

		// authType: 0 = static PIN, 1 = token, 4 = matrix
		if (infoDTO != null
				&& infoDTO.authType == 0) {
			// Every branch selects the static radio button. RadioGroup calls onCheckedChanged only
			// when the selection actually changes, so each branch then hides all panels and shows
			// its own, whether or not the listener ran.
			segmentAuthentication.check(R.id.btn_authentication_use_static);
			tvNotice.setText(MTSHelper
					.getString(R.string.FO_AM_CAI_AuthernTitleNotePIN));
			hideAllLinearSegment();
			linearFirstSegment_WhenStaticPIN.setVisibility(View.VISIBLE);
		} else if (infoDTO != null
				&& infoDTO.authType == 4) {
			segmentAuthentication.check(R.id.btn_authentication_use_static);
			tvNotice.setText(MTSHelper
					.getString(R.string.mts_account_use_matrix_note));
			hideAllLinearSegment();
			linearSecondSegment_WhenMatrix.setVisibility(View.VISIBLE);
		} else {
			segmentAuthentication.check(R.id.btn_authentication_use_static);
			tvNotice.setText(MTSHelper
					.getString(R.string.mts_account_use_token_note));
			hideAllLinearSegment();
			linearSecondSegment_WhenMatrix.setVisibility(View.VISIBLE);
		}
		if (infoDTO != null) {
			// The same tokenID fills all three serial-number fields, so each form sends the serial
			// number the server reported.
			etSerialNumberAuthTypeWithAuthTypeMatrix.setText(infoDTO.tokenID);
			etSerialNumberForChangeMatrix2Pin.setText(infoDTO.tokenID);
			etSerialNumberForChangeToken2Pin.setText(infoDTO.tokenID);
		}
	}

	/**
	 * Registers this fragment on all buttons and on two panels; every one of these is routed to
	 * onClickInternal.
	 */
	private void listener() {
		btnAcceptPin.setOnClickListener(this);
		btnRefreshPin.setOnClickListener(this);
		btnGoBack.setOnClickListener(this);
		btnChangePinCode.setOnClickListener(this);
		btnForgotPinCode.setOnClickListener(this);
		segmentAuthentication.setOnCheckedChangeListener(this);
		btnAcceptChangeMatrixToPinWithAuthTypeMatrix.setOnClickListener(this);
		btnRefreshPinDynamic.setOnClickListener(this);
		// Tapping empty space in these two panels hides the keyboard and restores rlNeedToHide, as
		// their branches in onClickInternal show.
		linearSecondSegment_WhenMatrix.setOnClickListener(this);
		linearFirstSegment_WhenStaticPIN_Detail.setOnClickListener(this);

		btnAcceptForChangeMatrix2Pin.setOnClickListener(this);
		btnResetForChangeMatrix2Pin.setOnClickListener(this);
		btnAcceptForChangeToken2Pin.setOnClickListener(this);
		btnResetForChangeToken2Pin.setOnClickListener(this);
	}

	/**
	 * hide keyBoard
	 */
	private void hideKeyBoard() {
		// Uses the shared MTSHelper.context for the input service. Any view attached to the window
		// can give the token, so linearAuthentication is used; flag 0 sets no extra hide
		// condition.
		InputMethodManager imm = (InputMethodManager) MTSHelper.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(linearAuthentication.getWindowToken(), 0);
	}

	/**
	 * get event back of edittext
	 */
	public static void getEventBack() {
		// Static so other code can restore the layout without a fragment reference. It acts on
		// whichever view last ran initView.
		rlNeedToHide.setVisibility(View.VISIBLE);
	}

	/**
	 * request getCustomerInfo
	 */
	private void loadAccountInfo() {
		// The customer info is delivered to callBackRequest, not to a callback defined here.
		AccountManager.getInstance().getCustomerInfo(callBackRequest);
	}

	/**
	 * Asks the server for a matrix validation code for the given auth type; success updates the
	 * labels through the handler, not directly.
	 */
	private void initMatrixCode(int authenType) {
		FO_AM_InitMatrixValidationCodeRequest request = new FO_AM_InitMatrixValidationCodeRequest();
		request.authenType = authenType;

		AccountAPIClient.getInstance().FO_AM_InitMatrixValidationCode(request,
				new APICallBack<FO_AM_InitMatrixValidationCodeResponse>() {

					@Override
					public void onSuccess(
							FO_AM_InitMatrixValidationCodeResponse result) {
						// An error response shows the server's message at once and leaves
						// matrixCode and both labels unchanged.
						if (result.hasError()) {
							MTSHelper.showMessage(result.getErrorString());
						} else {
							matrixCode = result.result;
							handler.sendEmptyMessage(SHOW_MATRIX_CODE);
						}
					}

					@Override
					public void onFailed(Throwable e) {
						MTSHelper.showMessage("onError initMatrixCode");
					}
				});
	}

	@Override
	protected void onClickInternal(View v) {
		// Checks run in a fixed order and stop at the first failure: old PIN empty, new PIN empty,
		// confirmation empty, confirmation differs from new, new equals old, then length. Each
		// failure shows its own error string and sends nothing.
		if (v.getId() == R.id.btn_change_pin_accept) {
			String oldPin = edtOldPin.getText().toString();
			if (TextUtils.isEmpty(oldPin)) {
				showDialog(getString(R.string.dialog_title_error),
						getString(R.string.ECI405), getString(R.string.ok),
						null);
				return;
			}
			String newPin = edtNewPin.getText().toString();
			if (TextUtils.isEmpty(newPin)) {
				showDialog(getString(R.string.dialog_title_error),
						getString(R.string.ECI406), getString(R.string.ok),
						null);
				return;
			}

			String confirmNewPin = edtConfirmNewPin.getText().toString();
			if (TextUtils.isEmpty(confirmNewPin)) {
				showDialog(getString(R.string.dialog_title_error),
						getString(R.string.ECI407), getString(R.string.ok),
						null);
				return;
			}

			if (!newPin.equals(confirmNewPin)) {
				showDialog(getString(R.string.dialog_title_error),
						getString(R.string.ECI283), getString(R.string.ok),
						null);
				return;
			}

			if (oldPin.equals(newPin)) {
				showDialog(getString(R.string.dialog_title_error),
						getString(R.string.ECS642), getString(R.string.ok),
						null);
				return;
			}

			// Bounds come from server config keys, with BuildConfig values as the defaults.
			int minLength = AppConfigKeyFromAPI.getInstance()
					.getAPIValueByKey("PINMinLength", BuildConfig.getInstance().PINMinLength);
			int maxLength = AppConfigKeyFromAPI.getInstance()
					.getAPIValueByKey("PINMaxLength", BuildConfig.getInstance().PINMaxLength);

			// Both bounds are inclusive. With min 6 and max 8, "12345" (5) and "123456789" (9)
			// fail and "123456" passes. The error text is formatted with min then max.
			if (newPin.length() < minLength || newPin.length() > maxLength) {
				String text = String.format(
						getString(R.string.ECI431),
						minLength, maxLength);
				showDialog(getString(R.string.dialog_title_error), text,
						getString(R.string.ok), null);
				return;
			}

			// The keyboard is hidden and rlNeedToHide restored before the request, so the layout
			// is whole again while the loading indicator shows.
			this.hideKeyBoard();
			this.getEventBack();
			changePin(oldPin, newPin);
		} else if (v.getId() == R.id.btn_change_pin_reset) {
			edtOldPin.setText("");
			edtNewPin.setText("");
			edtConfirmNewPin.setText("");
		} else if (v.getId() == R.id.btn_change_pin_code) {
			this.hideKeyBoard();
			this.getEventBack();
			// Replaces the static-PIN summary with the change form and clears the three PIN
			// fields, so input from an earlier visit is not sent.
			linearFirstSegment_WhenStaticPIN.setVisibility(View.GONE);
			linearFirstSegment_WhenStaticPIN_Detail.setVisibility(View.VISIBLE);
			linearSecondSegment_WhenMatrix.setVisibility(View.GONE);

			edtOldPin.setText("");
			edtNewPin.setText("");
			edtConfirmNewPin.setText("");

		} else if (v.getId() == R.id.btn_forgot_pin_code) {
			this.hideKeyBoard();
			this.getEventBack();
			forgotPin();
		} else if (v.getId() == R.id.btn_change_pin_go_back) {

			this.hideKeyBoard();
			this.getEventBack();

			// Goes back from the change form to the summary; the typed PINs stay until the form is
			// reopened, which clears them.
			linearFirstSegment_WhenStaticPIN_Detail.setVisibility(View.GONE);
			linearFirstSegment_WhenStaticPIN.setVisibility(View.VISIBLE);
		} else if (v.getId() == btnAcceptChangeMatrixToPinWithAuthTypeMatrix
				.getId()) {
			String matrixCode = etMatrixCodeForChangeMatrixToPin.getText()
					.toString();
			// The first argument is a non-empty literal, so the PIN check always passes and only
			// the matrix code is checked for blanks.
			if (checkEmptyPinCodeAndTokenCode("abc", matrixCode)) {
				this.hideKeyBoard();
				this.getEventBack();
				// Sends an empty PIN with type 4 and the serial number from the matrix panel.
				changeAuthenticatedType(
						"",
						matrixCode,
						etSerialNumberAuthTypeWithAuthTypeMatrix.getText()
								.toString(),
						4);
			}

		} else if (v.getId() == R.id.btn_change_pin_reset_dynamic) {
			etMatrixCodeForChangeMatrixToPin.setText("");
		} else if (v.getId() == R.id.linear_authentication_use_matrix) {
			this.hideKeyBoard();
			this.getEventBack();
		} else if (v.getId() == R.id.linear_authentication_static_change_pin_details) {
			this.hideKeyBoard();
			this.getEventBack();
		} else if (v.getId() == R.id.btn_token_accept) {
			// no action for token accept
		} else if (v.getId() == R.id.btn_token_reset) {
			edtToken.setText("");
		} else if (v.getId() == btnAcceptForChangeMatrix2Pin.getId()) {
			// Unlike the matrix-panel path, this branch does not hide the keyboard or restore
			// rlNeedToHide before sending.
			Log.e("check", "dong y doi pin sang matrix");
			String pinCode = etPinCodeForChangeMatrix2Pin.getText().toString();
			String newMatrixCode = etNewMatrixCodeForChangeMatrix2Pin.getText()
					.toString();
			String serialNumber = etSerialNumberForChangeMatrix2Pin.getText()
					.toString();
			if (checkEmptyPinCodeAndTokenCode(pinCode, newMatrixCode)) {
				changeAuthenticatedType(pinCode, newMatrixCode, serialNumber,
					4);
			}
		} else if (v.getId() == btnResetForChangeMatrix2Pin.getId()) {
			etPinCodeForChangeMatrix2Pin.setText("");
			etNewMatrixCodeForChangeMatrix2Pin.setText("");
		} else if (v.getId() == btnAcceptForChangeToken2Pin.getId()) {
			Log.e("check", "dong y doi pin sang token");
			String pinCode = etPinCodeForChangeToken2Pin.getText().toString();
			String newTokenCode = etNewTokenForChangeToken2Pin.getText()
					.toString();
			String serialNumber = etSerialNumberForChangeToken2Pin.getText()
					.toString();
			if (checkEmptyPinCodeAndTokenCode(pinCode, newTokenCode)) {
				// Same flow as the matrix form, but sends type 1 with the new token code.
				changeAuthenticatedType(pinCode, newTokenCode, serialNumber,
						1);
			}
		} else if (v.getId() == btnResetForChangeToken2Pin.getId()) {
			etPinCodeForChangeToken2Pin.setText("");
			etNewTokenForChangeToken2Pin.setText("");
		}
	}

	/**
	 * Returns true only if both strings have a non-space character. Whitespace-only input counts
	 * as empty, so "  " gives the error. The PIN is checked first (ECI034), then the code
	 * (ECI407).
	 */
	private boolean checkEmptyPinCodeAndTokenCode(String pinCode,
			String token2CodeOrMatrixCode) {
		if (pinCode.trim().length() == 0) {
			showDialog(getString(R.string.dialog_title_error),
					getString(R.string.ECI034), getString(R.string.ok), null);
			return false;
		}
		if (token2CodeOrMatrixCode.trim().length() == 0) {
			showDialog(getString(R.string.dialog_title_error),
					getString(R.string.ECI407), getString(R.string.ok), null);
			return false;
		}
		return true;
	}

	/**
	 * Builds the change request from the logged-in user name and the given values and sends it
	 * without a loading indicator. Only success goes through the handler, as a SUCCESS dialog.
	 */
	private void changeAuthenticatedType(String pinCode,
			String token2CodeOrMatrixCode, String serialNumber,
			int authenticatedType) {
		TF_AM_AI_Change_AuthenticateRequest request = new TF_AM_AI_Change_AuthenticateRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.pin = pinCode;
		request.tokenCode = token2CodeOrMatrixCode;
		request.type = authenticatedType;
		request.serialNumber = serialNumber;

		AccountAPIClient.getInstance().FO_AM_Change_Authenticate(request,
				new APICallBack<TF_AM_AI_Change_AuthenticateResponse>() {

					@Override
					public void onSuccess(
							TF_AM_AI_Change_AuthenticateResponse result) {
						// Error responses and failures call MTSHelper.showMessage directly from
						// the callback and do not touch responseMessage.
						if (result.hasError()) {
							MTSHelper.showMessage(result.getErrorString());
						} else {
							responseMessage = getString(R.string.change_authernticate_success);
							handler.sendEmptyMessage(SUCCESS);
						}
					}

					@Override
					public void onFailed(Throwable e) {
						MTSHelper.showMessage("onError changeMatrixToPin");
					}
				});
	}

	private void forgotPin() {
		// Shows a confirmation first; the negative button has no listener and only closes the
		// dialog, and only the positive button sends the forgot-PIN request.
		AlertDialog.Builder builder = new AlertDialog.Builder(MTSHelper.context);
		builder.setTitle(R.string.mts_account_forgot_pin_question).setMessage(
				R.string.mts_account_forgot_pin_confirm);
		builder.setNegativeButton(R.string.mts_close, null);
		builder.setPositiveButton(R.string.mts_confirm,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						forgotPINRequest();
					}
				});
		builder.show();
	}

	private void forgotPINRequest() {
		// The indicator stays up until the callback posts HIDE_LOADING.
		this.showLoadingIndicator();

		TF_AM_AI_Forgot_PinRequest request = new TF_AM_AI_Forgot_PinRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		// The request uses the token code stored in AccountManager, not anything typed on this
		// screen.
		request.tokenCode = AccountManager.getInstance().getTokenCode();

		AccountAPIClient.getInstance().FO_AM_Forgot_Pin_Request(request,
				new APICallBack<FO_AM_Forgot_PinResponse>() {

					@Override
					public void onSuccess(FO_AM_Forgot_PinResponse result) {
						// HIDE_LOADING is posted before the result message. The handler runs
						// messages in the order they are sent, so the indicator goes away before
						// the dialog appears.
						handler.sendEmptyMessage(HIDE_LOADING);
						if (result.hasError()) {
							responseMessage = result.getErrorString();
							handler.sendEmptyMessage(MSG_TOAST);
						} else {
							responseMessage = getString(R.string.mts_string_loss_pin_success);
							handler.sendEmptyMessage(SUCCESS);
						}
					}

					@Override
					public void onFailed(Throwable e) {
						handler.sendEmptyMessage(HIDE_LOADING);
						responseMessage = getString(R.string.ECI063);
						handler.sendEmptyMessage(MSG_TOAST);
					}
				});
	}

	/**
	 * Sends the already-checked PINs with the logged user name and stored token code; the result
	 * goes to the handler the same way as forgotPINRequest.
	 */
	private void changePin(String oldPin, String newPin) {
		this.showLoadingIndicator();

		TF_AM_AI_Change_PinRequest request = new TF_AM_AI_Change_PinRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.oldPin = oldPin;
		request.newPin = newPin;
		request.tokenCode = AccountManager.getInstance().getTokenCode();

		AccountAPIClient.getInstance().FO_AM_Change_Pin(request,
				new APICallBack<FO_AM_Change_PinResponse>() {

					@Override
					public void onSuccess(FO_AM_Change_PinResponse result) {
						handler.sendEmptyMessage(HIDE_LOADING);
						// Only partnerCode "0" leads to the hasError check; any other value,
						// including null, is shown as an error made from messageObject.
						if ("0".equals(result.partnerCode)) {
							if (result.hasError()) {
								responseMessage = result.getErrorString();
								handler.sendEmptyMessage(MSG_TOAST);
							} else {
								responseMessage = getString(R.string.mts_string_loss_pin_success);
								handler.sendEmptyMessage(SUCCESS);
							}
						} else {
							// Utils.getConfirmMessage turns the response's message object into the
							// text of the error dialog.
							responseMessage = Utils
									.getConfirmMessage(result.messageObject);
							handler.sendEmptyMessage(MSG_TOAST);
						}
					}

					@Override
					public void onFailed(Throwable e) {
						handler.sendEmptyMessage(HIDE_LOADING);
						responseMessage = getString(R.string.ECI063);
						handler.sendEmptyMessage(MSG_TOAST);
					}
				});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Hides every panel first, so each case below only needs to show at most one panel and set
		// the notice.
		hideAllLinearSegment();
		// authType: 0 = static PIN, 1 = token, 4 = matrix
		if (checkedId == R.id.btn_authentication_use_static) {
			// The chosen panel depends on both the selected button and the customer's current
			// authType.
			int authen_type = AccountManager.getInstance().getCustomerInfo().authType;
			switch (authen_type) {
			case 0:
				tvNotice.setText(MTSHelper
						.getString(R.string.FO_AM_CAI_AuthernTitleNotePIN));
				linearFirstSegment_WhenStaticPIN.setVisibility(View.VISIBLE);
				break;

			case 4:
				tvNotice.setText(MTSHelper
						.getString(R.string.mts_account_use_matrix_note));
				linearSecondSegment_WhenMatrix.setVisibility(View.VISIBLE);
				break;

			// For a token customer this button only changes the notice and leaves every panel
			// hidden.
			case 1:
				tvNotice.setText(MTSHelper
						.getString(R.string.mts_account_use_token_note));
				break;

			// An unknown authType leaves the notice as it was and all panels hidden; the token and
			// matrix switches do the same.
			default:
				break;
			}
		} else if (checkedId == R.id.btn_authentication_use_token) {
			switch (AccountManager.getInstance().getCustomerInfo().authType) {
			case 0:
				tvNotice.setText(MTSHelper
						.getString(R.string.FO_AM_CAI_AuthernTitleNotePIN));
				// Only a static-PIN customer (0) gets the token form; for other types this button
				// only changes the notice.
				linearChangeToken2Pin.setVisibility(View.VISIBLE);
				break;

			case 4:
				tvNotice.setText(MTSHelper
						.getString(R.string.mts_account_use_matrix_note));
				break;

			case 1:
				tvNotice.setText(MTSHelper
						.getString(R.string.mts_account_use_token_note));

				break;

			default:
				break;
			}
		} else if (checkedId == R.id.btn_authentication_use_matrix) {
			switch (AccountManager.getInstance().getCustomerInfo().authType) {
			case 0:
				tvNotice.setText(MTSHelper
						.getString(R.string.FO_AM_CAI_AuthernTitleNotePIN));
				// Likewise, only authType 0 opens the matrix form.
				linearChangeMatrix2Pin.setVisibility(View.VISIBLE);
				break;

			case 4:
				tvNotice.setText(MTSHelper
						.getString(R.string.mts_account_use_matrix_note));
				break;

			case 1:
				tvNotice.setText(MTSHelper
						.getString(R.string.mts_account_use_token_note));
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Hides the six panels that onCheckedChanged and updateData choose between.
	 */
	private void hideAllLinearSegment() {
		linearFirstSegment_WhenStaticPIN.setVisibility(View.GONE);
		linearFirstSegment_WhenStaticPIN_Detail.setVisibility(View.GONE);
		linearSecondSegment_WhenMatrix.setVisibility(View.GONE);
		linearFirstSegment_WhenToken.setVisibility(View.GONE);
		linearChangeMatrix2Pin.setVisibility(View.GONE);
		linearChangeToken2Pin.setVisibility(View.GONE);
	}

	/**
	 * The no-looper constructor binds to the looper of the thread that builds the fragment. API
	 * callbacks post here so that dialogs, labels and the indicator are changed on that thread.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == MSG_TOAST) {
				// MSG_TOAST shows responseMessage with the error title; SUCCESS shows it with the
				// OK title.
				showDialog(getString(R.string.dialog_title_error),
						responseMessage, getString(R.string.ok), null);
			} else if (msg.what == SUCCESS) {
				showDialog(getString(R.string.dialog_title_ok), responseMessage,
						getString(R.string.ok), null);
			} else if (msg.what == HIDE_LOADING) {
				hideLoadingIndicator();
			} else if (msg.what == SHOW_MATRIX_CODE) {
				tvMatrixCodeWhenUseMatrix.setText(matrixCode);
				tvMatrixCode.setText(matrixCode);
			}

			// Returning false lets Handler's own handleMessage run as well after this callback.
			return false;
		}
	});

	@Override
	public int getUniqueId() {
		// Returns the constant that identifies this fragment to the rest of the app.
		return MTSConstant.FRAGMENT_CHANGE_AUTH_TYPE;
	}
}
