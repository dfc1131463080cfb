/*
 * Lets a user give part of a customer's credit line to one of that customer's accounts. It loads
 * the customer's account numbers into a gallery and fetches the selected account's credit line
 * info to show the amount left to allocate. On Continue it checks the entered volume against that
 * amount, then passes a request and the info to AddCreditForAccountNoConfirm. Each server callback
 * stores its result in a field before it passes a command code to notifyData, and updateData reads
 * that field for the code, so a field must be set before its code is sent. positionselected
 * carries the gallery position to the confirm screen and back, where onResume reloads the list.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.gua;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListRequest;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResponse;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_GetCustomerCreditLineInfoResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class AddCreditForAccountNo extends MTSFragment{

	/**
	 * Command codes given to notifyData and matched one by one in updateData.
	 */
	private static final int SHOW_LOADING = 0;
	private static final int HIDE_LOADING = 1;
	private static final int REFRESH_DATA = 2;
	private static final int SHOW_ERROR = 4;
	
	/**
	 * Makes updateData write the remaining amount from creditLineInfoResponseDTO.
	 */
	private static final int SHOW_INFO = 5;
	
	private View view;
	private EditText etCustodyCD;
	private EditText etVol;
	private EditText etDesc;
	private EditText etDate;
	
	private EditText etRemainAmountAllocate;
	private Gallery galleryAccountNo;
	
	/**
	 * Credit line info of the account loaded last. It is null until the first successful load, and
	 * while it is null checkEci skips the limit check. It is also handed to the confirm screen.
	 */
	private FO_TF_OE_GUA_GetCustomerCreditLineInfoDTO creditLineInfoResponseDTO;
	
	/**
	 * Set by checkEci just before it returns false, and shown by the Continue handler.
	 */
	private String errECI="";
	
	/**
	 * Text shown by SHOW_ERROR; every error path sets it before sending that code.
	 */
	private String responseMsg="";
	
	
	/**
	 * Account numbers of the customer queried last, in gallery order, so a gallery position
	 * indexes this list. It stays null until the first account-list response.
	 */
	private ArrayList<String> lstAccountNo;
	
	/**
	 * Gallery position saved on Continue and restored by REFRESH_DATA.
	 */
	int positionselected=-1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.tf_oe_gua_add_credit_for_account_no_layout, container, false);
		initView();
		return view;
	}

	private void initView() {
		etDate = (EditText)view.findViewById(R.id.tf_oe_gua_retrieve_date);
		// The date field is preset to the current date.
		etDate.setText(Utils.getCurrentDate());
		
		etCustodyCD = (EditText)view.findViewById(R.id.tf_oe_gua_retrieve_custodyCD);
		// The AllCaps filter upper-cases letters as the custody code is typed.
		etCustodyCD.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
		String customerId="";
		// The custody field starts with the default account's customer number, or with the
		// default_customer_id string when there is no default account. onResume loads nothing
		// while the field holds that string.
		if(AccountManager.getInstance().getDefaultAccount()==null){
			customerId=MTSHelper.getString(R.string.default_customer_id);
		}else{
			customerId=AccountManager.getInstance().getDefaultAccount().customerNo;
		}
		etCustodyCD.setText(customerId);
		etRemainAmountAllocate = (EditText)view.findViewById(R.id.tf_oe_gua_remainAmountAllocate);
		etVol = (EditText)view.findViewById(R.id.tf_oe_gua_retrieve_volume);
		// The field is formatted as the user types; checkEci and Continue read the number back
		// with Utils.parseLong.
		Utils.autoFormatNumber(etVol);
		etDesc = (EditText)view.findViewById(R.id.tf_oe_gua_retrieve_desc);
		
		galleryAccountNo= (Gallery) view.findViewById(R.id.mts_common_combo_gallery);
		// Whichever way an account comes to be shown (a swipe, an arrow, a new list), its credit
		// info is loaded, so the remaining amount and the volume check are that account's.
		galleryAccountNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				loadCustomerLineInfo(parent.getItemAtPosition(position).toString());
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
		// The fragment itself is each button's click listener, and onClickInternal tells the
		// buttons apart by view id.
		view.findViewById(R.id.action_cont_res_btnCont).setOnClickListener(this);
		view.findViewById(R.id.action_cont_res_btnReset).setOnClickListener(this);
		
		view.findViewById(R.id.tf_oe_gua_retrieve_btnCheckAccount).setOnClickListener(this);
		
		view.findViewById(R.id.mts_common_combo_btnLeft).setOnClickListener(this);
		view.findViewById(R.id.mts_common_combo_btnRight).setOnClickListener(this);
	}
	
	/**
	 * Every onSuccess path, error response included, replaces lstAccountNo and ends with
	 * REFRESH_DATA, which rebuilds the gallery. onFailed only shows ECS2 and leaves the list and
	 * gallery as they were.
	 */
	public void requestAccountList(String targetCustomerId){
		notifyData(SHOW_LOADING);
		TF_AM_AI_AccountListRequest request= new TF_AM_AI_AccountListRequest();
		request.accountNo="";
		request.pageIndex=0;
		request.pageSize=0;
		request.targetCustomerId=targetCustomerId;
		AccountAPIClient.getInstance().FO_AM_GetAccountInfo(request, new APICallBack<TF_AM_AI_AccountListResponse>() {

			@Override
			public void onSuccess(TF_AM_AI_AccountListResponse response) {
				notifyData(HIDE_LOADING);
				// An error response empties the list, so the refresh below clears the gallery.
				if(response.hasError()){
					responseMsg=response.getErrorString();
					lstAccountNo= new ArrayList<String>();
					notifyData(SHOW_ERROR);
				}else{
					ArrayList<TF_AM_AI_AccountListResult2> result = response.result.result;
					// When no accounts are found, the list is emptied too, so the gallery shows
					// none of the previous customer's accounts.
					if(result.size()==0){
						lstAccountNo= new ArrayList<String>();
						responseMsg=MTSHelper.getString(R.string.broker_account_does_not_exits);
						notifyData(SHOW_ERROR);
					}else{
						// Accounts keep the server's order: results A1 and A2 give gallery
						// positions 0 and 1.
						lstAccountNo= new ArrayList<String>();
						for(int i=0; i<result.size();i++){
							lstAccountNo.add(result.get(i).accountNo);
						}
					}
				}
				
				// Sent on both branches, so the gallery always matches the list just built.
				notifyData(REFRESH_DATA);
				
			}

			@Override
			public void onFailed(Throwable error) {
				notifyData(HIDE_LOADING);
				responseMsg=MTSHelper.getString(R.string.ECS2);
				notifyData(SHOW_ERROR);
				
			}
		});
	}
	
	/**
	 * Fetches credit line info for one account number and the customer code now in the custody
	 * field. Each callback hides the loading indicator shown here.
	 */
	private void loadCustomerLineInfo(String accountNo) {
		notifyData(SHOW_LOADING);
		FO_TF_OE_GUA_GetCustomerCreditLineInfoRequest request = new FO_TF_OE_GUA_GetCustomerCreditLineInfoRequest();
		request.accountNo = accountNo;
		request.targetCustomerId = etCustodyCD.getText().toString();
		request.pageIndex = 0;
		request.pageSize = 0;
		TradingAPIClient.getInstance().FO_TF_OE_GUA_GetCustomerCreditLineInfo(request, new APICallBack<FO_TF_OE_GUA_GetCustomerCreditLineInfoResponse>() {

			@Override
			public void onSuccess(FO_TF_OE_GUA_GetCustomerCreditLineInfoResponse response) {
				notifyData(HIDE_LOADING);
				// An error response leaves creditLineInfoResponseDTO and the remaining-amount
				// field as they were.
				if(response.hasError()){
					responseMsg=response.getErrorString();
					notifyData(SHOW_ERROR);
				}else{
					if(response.result!=null&&response.result.size()>0){
						// Only the first entry of the result list is used; a null or empty result
						// leaves the previous DTO and field unchanged.
						creditLineInfoResponseDTO= response.result.get(0);
						notifyData(SHOW_INFO);
					}
				}
			}

			@Override
			public void onFailed(Throwable error) {
				// The message is stored first because SHOW_ERROR reads it.
				responseMsg=MTSHelper.getString(R.string.ECS2);
				notifyData(HIDE_LOADING);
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
		case REFRESH_DATA:
			// A new adapter is built on every refresh, so an emptied list also empties the
			// gallery.
			TF_OE_BuySellAdapter adapter = new TF_OE_BuySellAdapter(MTSHelper.context, lstAccountNo);
			galleryAccountNo.setAdapter(adapter);
			
			if(lstAccountNo!=null&&lstAccountNo.size()>0){
				// Restores the account chosen before moving to the confirm screen;
				// positionselected is -1 until Continue is pressed and again after Reset or a check.
				if(positionselected!=-1)
					galleryAccountNo.setSelection(positionselected);
				// The new adapter's selection reaches the gallery's listener, which fetches credit
				// info for the item shown, so the remaining amount follows it after a refresh.
			}
			InputMethodManager imm = (InputMethodManager) MTSHelper.context.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			// The screen's own view gives the window, so this works whether or not a view has
			// focus.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			break;
		case SHOW_INFO:
			// Shows remainAmountAllocate in the same stock-volume format as the volume field.
			etRemainAmountAllocate.setText(Utils.formatAsStockVolume(creditLineInfoResponseDTO.remainAmountAllocate));
			break;
		case SHOW_ERROR:
			// Errors are shown both inline and through Utils.showErrorMessage.
			showErrorInline(responseMsg);
			Utils.showErrorMessage(responseMsg);
			break;
		}
	}
	
	/**
	 * Checks the inputs in order: custody code, volume, then the limit. The first failure sets
	 * errECI and returns false. With 1,000 remaining, a volume of 1,500 fails with ECI_UNKNOWN3,
	 * while 1,000 passes, because only a larger volume fails.
	 */
	private boolean checkEci(){
		String custodyCode=etCustodyCD.getText().toString();
		long volume=Utils.parseLong(etVol.getText().toString());
		if(custodyCode==null||custodyCode.equals("")){
			errECI=getString(R.string.ECI340);
			return false;
		}
		if(volume==0){
			errECI=getString(R.string.ECI_UNKNOWN2);
			return false;
		}
		if(creditLineInfoResponseDTO!=null){
			if(volume>creditLineInfoResponseDTO.remainAmountAllocate){
				errECI=getString(R.string.ECI_UNKNOWN3);
				return false;
			}
		}
		return true;
	}
	
	
	/**
	 * Runs on each resume, including the return from the confirm screen. The list is reloaded and
	 * REFRESH_DATA then restores positionselected.
	 */
	@Override
	public void onResume() {
		if(!etCustodyCD.getText().toString().equals(MTSHelper.getString(R.string.default_customer_id))){
			requestAccountList(etCustodyCD.getText().toString());
		}
		super.onResume();
	}

	@Override
	protected void onClickInternal(View view) {
		int idView = view.getId();
		// Clears any earlier inline error before the click is handled.
		hideErrorInline();
		if (idView == R.id.action_cont_res_btnCont) {
			if(checkEci()){
				FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest request = new FO_TF_OE_GUA_RetrieveCreditAmountOfAccountNoRequest();
				request.targetCustomerId=etCustodyCD.getText().toString();
				// The account comes from the gallery position; an empty string is sent when no
				// accounts are loaded.
				if(lstAccountNo!=null&&lstAccountNo.size()>0){
					request.accountNo=lstAccountNo.get(galleryAccountNo.getSelectedItemPosition());
				}else{
					request.accountNo="";
				}
				// Saved so the refresh after returning reselects this account.
				positionselected=galleryAccountNo.getSelectedItemPosition();
				request.amount=Utils.parseLong(etVol.getText().toString());
				request.desc = etDesc.getText().toString();
				
				AddCreditForAccountNoConfirm addCreditForAccountNoConfirm = new AddCreditForAccountNoConfirm();
				addCreditForAccountNoConfirm.setUsingBackButton(true);
				Bundle bundle = new Bundle();
				// These keys must match the ones that AddCreditForAccountNoConfirm.onCreateView
				// reads.
				bundle.putSerializable("CreditLineInfoDTO", creditLineInfoResponseDTO);
				bundle.putSerializable("RequestParam", request);
				addCreditForAccountNoConfirm.setArguments(bundle);
				MTSMainActivity.switchContent(addCreditForAccountNoConfirm, true);
			}else{
				showErrorInline(errECI);
				Utils.showErrorMessage(errECI);
			}
		}
		if(idView == R.id.action_cont_res_btnReset){
			// Reset clears the custody code and the list, and the refresh then shows an empty
			// gallery.
			etCustodyCD.setText("");
			if(lstAccountNo!=null){
				lstAccountNo.clear();
			}
			positionselected=-1;
			notifyData(REFRESH_DATA);
		}
		
		if(idView == R.id.tf_oe_gua_retrieve_btnCheckAccount){
			// A custody code that is only blanks is rejected with ECI230; otherwise the untrimmed
			// text is sent.
			if(etCustodyCD.getText().toString().trim().equals("")){
				String error=getString(R.string.ECI230);
				showErrorInline(error);
				Utils.showErrorMessage(error);
			}else{
				// A new list: the account saved at Continue may not be in it.
				positionselected=-1;
				requestAccountList(etCustodyCD.getText().toString());
			}
		}
		
		if(idView==R.id.mts_common_combo_btnLeft){
			// Arrow buttons move one item at a time within the list bounds; the gallery's listener
			// reloads the credit info for the newly selected account.
			if(lstAccountNo!=null&&galleryAccountNo.getSelectedItemPosition()>0){
				galleryAccountNo.setSelection(galleryAccountNo.getSelectedItemPosition()-1);
			}
		}
		
		if(idView==R.id.mts_common_combo_btnRight){
			// With 3 accounts and position 2 selected, 2 < 2 is false, so the selection stays on
			// the last item.
			if(lstAccountNo!=null&&galleryAccountNo.getSelectedItemPosition()<lstAccountNo.size()-1){
				galleryAccountNo.setSelection(galleryAccountNo.getSelectedItemPosition()+1);
			}
		}
	}

	@Override
	public int getUniqueId() {
		// The MTSConstant value that identifies this screen.
		return MTSConstant.FRAGMENT_GUA_ADD_ACCOUNTNO;
	}

}
