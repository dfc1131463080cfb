/*
 * Confirmation screen for a new advertising request whose fields arrive as a serialized request in
 * the fragment arguments and are shown read-only. Accept makes sure an authentication session
 * exists. It fetches broker account info and then initializes validation, with each callback keyed
 * by a redraw code that updateData dispatches. Once that is done it reveals the PIN area and swaps
 * Accept/Go back for Confirm/Cancel. Confirm puts the PIN into the request and submits it. The
 * response callback stores its text in responseMsg and posts either an error or a success code. On
 * success a dialog clears the back state and opens either a fresh request form or the status
 * screen.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.pa_pt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenDTO;
import com.brinotia.android.mts.dto.account.FO_AM_InitValidateAuthenResponse;
import com.brinotia.android.mts.dto.market.TF_MI_StaticStockDataDto;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PA_New_AdvertisingRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PA_New_AdvertisingResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import vn.brinotia.bvsc.mts.R;

public class AdvertisingNewConfirmFragment extends MTSFragment {
	/**
	 * Redraw codes passed to notifyData and callBackRequest.key and handled in updateData's
	 * switch. They must stay distinct.
	 */
	private static final int SHOW_LOADING           = 0;
    private static final int HIDE_LOADING           = 1;
    private static final int AFTER_GET_BROKER_INFO  = 2;
    private static final int RUN_AFTER_INIT_VALIDATE_AUTHEN = 3;
    private static final int SHOW_ERROR             = 4;
    private static final int RUN_AFTER_SUCCESS      = 5;
    
    /** Variable for holding input info from previous Fragment */
	private FO_TF_OE_PA_New_AdvertisingRequest requestParams;
	
	private LinearLayout layoutConfirmRoot;
	/** Variable referencing view elements*/
	private View view;
	private AutoCompleteTextView etSymbol;
	private EditText etStockInfo1;
	private EditText etStockInfo2;
	private EditText etMarket;
	private EditText etOrderType;
	private EditText etLot;
	private EditText etVolume;
	private EditText etPriceType;
	private EditText etPrice;
	private EditText etPartner;
	private EditText etContactInfo;
	/**
	 * Shared between the API callback and updateData. It is always assigned before
	 * notifyData(SHOW_ERROR) or notifyData(RUN_AFTER_SUCCESS), which display it.
	 */
	private String   responseMsg = "";	
	private LinearLayout layoutPinCode;
	private TextView     otpTypeDisplay;
	
	
	private Button   btnAccept;
	private Button   btnGoback;
	private Button   btnConfirm;
	private Button   btnCancel;
	private TF_MI_StaticStockDataDto stockInfoStatic;
	private TF_OE_StockInfo stockInfoModel;
	
	@Override
	public View onCreateView (
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.tf_oe_pa_new_confirm_fragment, container, false);
		
		/** Get params sent from previous Fragment */
		Bundle bundle = this.getArguments();
		// Without arguments, requestParams stays null and initView leaves every display field
		// empty.
		if(bundle != null) {
			requestParams = (FO_TF_OE_PA_New_AdvertisingRequest)bundle.getSerializable("RequestParams");
		}
		
		this.initView ();
		
		return this.view;
	}
	
	/**
	 * Function for initial views and set their default values.
	 */
	private void initView () {
		etSymbol = (AutoCompleteTextView)this.view.findViewById(R.id.tf_oe_pa_new_symbol);
		etStockInfo1 = (EditText)this.view.findViewById(R.id.tf_oe_pa_stockInfo1);
		etStockInfo2 = (EditText)this.view.findViewById(R.id.tf_oe_pa_stockInfo2);
		etMarket = (EditText)this.view.findViewById(R.id.tf_oe_pa_new_etMarket);
		etOrderType = (EditText)this.view.findViewById(R.id.tf_oe_pa_new_etOrderType);
		etLot = (EditText)this.view.findViewById(R.id.tf_oe_pa_new_etLot);
		etVolume = (EditText)this.view.findViewById(R.id.tf_oe_pa_new_volume);
		etPriceType = (EditText)this.view.findViewById(R.id.tf_oe_pa_new_etPriceType);
		etPrice = (EditText)this.view.findViewById(R.id.tf_oe_pa_new_price);
		etPartner = (EditText)this.view.findViewById(R.id.tf_oe_pa_new_partner);
		etContactInfo = (EditText)this.view.findViewById(R.id.tf_oe_pa_new_contactInfo);
		
		if (requestParams!=null) {
			etSymbol.setText(requestParams.symbol);
			
			// Reference, floor and ceiling prices come from the converted stock info when it
			// exists, otherwise from static data. The security name comes only from static data.
			stockInfoModel    = StockDataManager.getInstance().transformToStockInfo(requestParams.symbol);
			stockInfoStatic = StockDataManager.getInstance().getStaticStockData(requestParams.symbol);
			if (stockInfoModel != null) {
				etStockInfo1.setText(getString(R.string.mts_trading_order_reference) + " : " + stockInfoModel.priorClose+" "
					+ getString(R.string.mts_trading_order_floor) + " : " + stockInfoModel.floorPrice +" "
					+ getString(R.string.mts_trading_order_ceiling) + " : " + stockInfoModel.ceilingPrice);
			} else if (stockInfoStatic != null) {
				etStockInfo1.setText(getString(R.string.mts_trading_order_reference) + " : " + stockInfoStatic.priorClosePrice+" "
						+ getString(R.string.mts_trading_order_floor) + " : " + stockInfoStatic.floor +" "
						+ getString(R.string.mts_trading_order_ceiling) + " : " + stockInfoStatic.ceiling);
			}
			
			if (stockInfoStatic != null) {
				etStockInfo2.setText(stockInfoStatic.securityName);
			}
			
			etMarket.setText(Utils.getMarketName(requestParams.market));
			// Side "B" shows buy. Any other side value shows sell.
			etOrderType.setText(getString(requestParams.side.equals("B") ? R.string.mts_buy : R.string.mts_sell));
			etLot.setText(Utils.getNameLot(getActivity(), requestParams.lotNumber));
			etVolume.setText(Utils.formatAsStockVolume(requestParams.volume));
			// Price type 1 shows the known-price label. Any other value shows the unknown-price
			// label.
			etPriceType.setText(getString(requestParams.priceType == 1 ? R.string.tf_oe_pa_new_priceTypeKnow : R.string.tf_oe_pa_new_priceTypeUnKnown));
			etPrice.setText(Utils.formatAsStockVolume(requestParams.price));
			etPartner.setText(requestParams.secpartner);
			etContactInfo.setText(requestParams.contractInfo);
		}
		
		this.layoutConfirmRoot = (LinearLayout)this.view.findViewById(R.id.action_accept_confirm_root);
		this.layoutPinCode = (LinearLayout)this.view.findViewById(R.id.action_accept_confirm_pinCodeRoot);
		this.otpTypeDisplay = (TextView)this.view.findViewById(R.id.action_accept_confirm_pinCodeMessage);

		btnAccept = (Button)this.view.findViewById(R.id.action_accept_confirm_btnAccept);
		btnGoback = (Button)this.view.findViewById(R.id.action_accept_confirm_btnGoBack);
		btnConfirm = (Button)this.view.findViewById(R.id.action_accept_confirm_btnConfirm);
		btnCancel = (Button)this.view.findViewById(R.id.action_accept_confirm_btnCancel);

        //add event
		btnAccept.setOnClickListener(this);
		btnGoback.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	/**
	 * Reads the cached init-validate response for "TF_OE" and dereferences it, so it must run only
	 * after that response is cached. Both callers guarantee this: the Accept branch checks for it,
	 * and the RUN_AFTER_INIT_VALIDATE_AUTHEN step follows its creation.
	 */
	public void runAfterInitAuthen(){
		this.layoutPinCode.setVisibility(View.VISIBLE);

		FO_AM_InitValidateAuthenResponse initValidateAuthenResponse;
		initValidateAuthenResponse  = AccountManager.getInstance().getInitValidateAuthenResponse("TF_OE", "");
		int otpType = AccountManager.getInstance().getOtpType("","TF_OE");

		// The OTP type decides whether the PIN input is shown inside the now-visible PIN area.
		if (AccountManager.getInstance().showPinCode(otpType)) {
			setShowPincode(true);
		}else {
			setShowPincode(false);
		}
		setFunCode("TF_OE", getString(R.string.tf_oe_pa_new_title));
		otpTypeDisplay.setText(Utils.getConfirmMessage(initValidateAuthenResponse.messageObject));
		
		// Swapping the buttons moves the screen to its second step, where Confirm submits and
		// Cancel abandons.
		this.btnAccept.setVisibility(View.GONE);
		this.btnGoback.setVisibility(View.GONE);
		this.btnConfirm.setVisibility(View.VISIBLE);
		this.btnCancel.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Function for making new advertising request.
	 */
	private void newAdv (String textPinCode) {
		
		// The broker OTP type and the typed text yield the pin value. It is written into the
		// shared requestParams, so a later retry resends the same object with a new pin.
		int otpType = AccountManager.getInstance().getAuthenTypeForBroker("TF_OE");
		String pincode = AccountManager.getInstance().getPinCode(otpType, textPinCode, true, "TF_OE", "");
		//make request
		requestParams.pinCode = pincode;
		APICallBack<FO_TF_OE_PA_New_AdvertisingResponse> callback = new APICallBack<FO_TF_OE_PA_New_AdvertisingResponse>() {

			@Override
			public void onSuccess (FO_TF_OE_PA_New_AdvertisingResponse response) {
				if (response.hasError()) {
					// Code "667" shows the server error, then caches a fresh init-validate
					// response under "TF_OE". That response is built from this reply's message
					// object and transaction id, so a further Confirm uses the new authentication
					// transaction. No SHOW_ERROR is posted on this path.
					if(response.retCode.equals("667")){
						MTSHelper.showMessage(response.getErrorString());
						FO_AM_InitValidateAuthenResponse dto = new FO_AM_InitValidateAuthenResponse();
						dto.messageObject = response.messageObject;
						FO_AM_InitValidateAuthenDTO result = new FO_AM_InitValidateAuthenDTO();
						result.authenTransactionId = response.result.transactionId;
						dto.result = result;
						AccountManager.getInstance().setInitValidateAuthenResponse("TF_OE", "", dto);
					}else {
						AdvertisingNewConfirmFragment.this.responseMsg = response.getErrorString();
						notifyData(SHOW_ERROR);
					}
				}
				else {
					// Even a response without error counts as a failure when partnerCode is set to
					// anything other than "0". In that case its message object text is shown. A
					// null or "0" partnerCode means success.
					if (response.result.partnerCode != null && !response.result.partnerCode.equals("0")) {
						AdvertisingNewConfirmFragment.this.responseMsg = Utils.getConfirmMessage(response.messageObject);
						notifyData(SHOW_ERROR);
					} else {
						AdvertisingNewConfirmFragment.this.responseMsg =  getString(R.string.tf_oe_pa_new_reg_success);
						notifyData(RUN_AFTER_SUCCESS);
					}
				}
			}
			
			@Override
			public void onFailed (Throwable e) {
				// Any transport failure shows the generic ECS2 message instead of server text.
				AdvertisingNewConfirmFragment.this.responseMsg = getString(R.string.ECS2);
				notifyData(SHOW_ERROR);
			}
			
		};
		TradingAPIClient.getInstance().FO_TF_OE_PA_New_Advertising(requestParams, callback);
	}

	@Override
	protected void updateData (int redrawCode) {
		switch (redrawCode) {
			case SHOW_LOADING:
				super.showLoadingIndicator();
				break;
			case HIDE_LOADING:
				super.hideLoadingIndicator();
				break;
			// Second step of the Accept chain: once broker info is loaded, validation is
			// initialized and reports back with RUN_AFTER_INIT_VALIDATE_AUTHEN.
			case AFTER_GET_BROKER_INFO:
				AccountManager.getInstance().initValidateAuthenForBroker("TF_OE", callBackRequest.key(RUN_AFTER_INIT_VALIDATE_AUTHEN));
				break;
			case RUN_AFTER_INIT_VALIDATE_AUTHEN:
				// Hides the loading indicator that the Accept click showed before starting the
				// chain.
				super.hideLoadingIndicator();
				runAfterInitAuthen();
				break;
			case SHOW_ERROR:
				// Errors appear both inline on the form and as a separate message.
				showErrorInline(responseMsg);
				Utils.showErrorMessage(responseMsg);
				break;
			case RUN_AFTER_SUCCESS:
				hideErrorInline();
				// The form is hidden before the dialog opens.
				layoutConfirmRoot.setVisibility(View.GONE);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MTSHelper.context);
				alertDialogBuilder.setTitle(R.string.dialog_title_ok);
				alertDialogBuilder.setMessage(responseMsg);
				// OK returns to a new, empty advertising form. The positive button opens the
				// status screen instead. Both clear the back state before switching content.
				alertDialogBuilder.setNegativeButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.cancel();
						MTSMainActivity.clearBackState();
						AdvertisingNewFragment fr = new AdvertisingNewFragment();
						fr.setUsingBackButton(true);
						MTSMainActivity.switchContent(fr, true);
					}
				});
				alertDialogBuilder.setPositiveButton(getString(R.string.money_transfer_view), new DialogInterface.OnClickListener() {
					@Override
					public void onClick (DialogInterface dialog, int which) {
						dialog.cancel();
						MTSMainActivity.clearBackState();
						AdvertisingStatusFragment fr = new AdvertisingStatusFragment();
						fr.setUsingBackButton(true);
						MTSMainActivity.switchContent(fr, true);
					}
				});
				alertDialogBuilder.show();
				break;
		}
	}

	@Override
	protected int[] getViewIdForCheckingPinIfNeed() {
		// Only the Confirm button's id is returned for the base class's PIN check.
		return new int[] { btnConfirm.getId() };
	}

	@Override
	protected void onClickInternal (View view) {
		int viewId = view.getId();
		// Accept needs a default account, or it shows the ECI045 toast. If no init-validate
		// response is cached yet, it shows loading and starts the broker-info request, which leads
		// to AFTER_GET_BROKER_INFO. Otherwise it goes straight to runAfterInitAuthen.
		if(viewId == this.btnAccept.getId ()){
			if (AccountManager.getInstance().getDefaultAccount() != null) {
				if (AccountManager.getInstance().getInitValidateAuthenResponse("TF_OE", "") == null) {
					notifyData(SHOW_LOADING);
					AccountManager.getInstance().getAccountInfoForBroker(callBackRequest.key(AFTER_GET_BROKER_INFO));
				} else {
					runAfterInitAuthen();
				}
			}else {
				Toast.makeText(MTSHelper.context, MTSHelper.getString(R.string.ECI045), Toast.LENGTH_SHORT).show();
			}
		}

		if(viewId == this.btnConfirm.getId()){
			// Submits using the text currently in the PIN field.
			newAdv (txtPinCode.getText().toString());
		}

		if(viewId == this.btnGoback.getId()){
			getActivity().onBackPressed();
		}
		// Cancel follows the same path as the success dialog's OK button: clear the back state and
		// open a new request form.
		if (viewId == this.btnCancel.getId()){
			MTSMainActivity.clearBackState();
			AdvertisingNewFragment fr = new AdvertisingNewFragment();
			fr.setUsingBackButton(true);
			MTSMainActivity.switchContent(fr, true);
		}

	}

	@Override
	public int getUniqueId() {
		// Identifies this screen by the MTSConstant id for the new-advertising confirmation.
		return MTSConstant.FRAGMENT_PA_NEW_CONF;
	}
}
