/*
 * Loads the advance rows for the account being viewed, lets the user enter an amount per row or
 * one amount spread across rows, works out the fee for each row, and forwards the rows with input
 * to a confirmation screen. getAdvanceInfo fetches the rows through AccountAPIClient and stores
 * them in AccountManager with a summed total row appended. It then posts UPDATE_LIST_VIEW, and
 * updateListView binds mData to the adapter. Edits come back from the adapter through
 * onTextChange, which rewrites mData and the last row's totals. The network callback only sets
 * fields and posts message codes, so all view changes happen inside mHandler.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceFeeDTO;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceInfoDTO;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceInfoRequest;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceInfoResponse;
import com.brinotia.android.mts.dto.account.FO_UF_CA_GetAdvanceInfoValueDTO;
import com.brinotia.android.mts.dto.account.TF_AM_AI_AccountListResult2;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_UF_CA_RequestControllerActivity extends MTSFragment implements View.OnClickListener,  FO_UF_CA_RequestControllerAdapter.OnEditTextChange{
	/**
	 * Shared with the adapter, so changes made here show up after notifyDataSetChanged. Its last
	 * entry is treated as the total row by onTextChange and the accept handler.
	 */
	private ArrayList<FO_UF_CA_GetAdvanceInfoDTO> mData = new ArrayList<FO_UF_CA_GetAdvanceInfoDTO>();
	/**
	 * Snapshot of each row's typed values, taken on accept. It is copied back into mData only
	 * while both lists have the same size.
	 */
	private ArrayList<FO_UF_CA_GetAdvanceInfoValueDTO> mValue = new ArrayList<FO_UF_CA_GetAdvanceInfoValueDTO>();
	/**
	 * One reused object whose summed fields are overwritten on each successful load.
	 */
	private FO_UF_CA_GetAdvanceInfoDTO mRowTotal = new FO_UF_CA_GetAdvanceInfoDTO();
	private FO_UF_CA_GetAdvanceFeeDTO mDataFee = new FO_UF_CA_GetAdvanceFeeDTO();
	/**
	 * Static, so it is replaced with a new list on every accept press rather than emptied.
	 */
	public static ArrayList<FO_UF_CA_GetAdvanceInfoDTO> mDataConfirm = new ArrayList<FO_UF_CA_GetAdvanceInfoDTO>();
	private FO_UF_CA_RequestControllerAdapter mAdapter;
	private String accountDTO;	
	private ListView listRequest;
	private Button btnAcceptCashAdvance,btnResetCashAdvance;
	private LinearLayout layoutCashAdvance, layoutNote;
	private TextView tvEmptyElement;
	/**
	 * Row index awaiting fee values from mDataFee; -1 means none.
	 */
	private int lastCashAdvanceRequest = -1;
	private View view; 
	private static final int ERROR_DATA = 2;
	private static final int UPDATE_LIST_VIEW = 5;
	private static final int LOAD_DATA_ADVANCE_FEE = 6;
	private static final int HIDE_LOADING = 7;
	protected static final int MSG_SET_ERR= 8;
	protected static final int MSG_SHOW_DIALOG = 9;
	private String strShowDialog,responseErr;
	private boolean isFirstLoad;
	/**
	 * No Looper is passed, so messages run on the looper of the thread that built this fragment.
	 * Codes posted in sequence are handled in that order.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == ERROR_DATA){
				btnAcceptCashAdvance.setEnabled(false);
				showDialog(msg,null);
			}else if(msg.what == UPDATE_LIST_VIEW){
				updateListView();
			}else if(msg.what == HIDE_LOADING){
				hideLoadingIndicator();
			}
			else if(msg.what == LOAD_DATA_ADVANCE_FEE){
				// Copies the four fee figures from mDataFee into the pending row, skipping an
				// index past the list's end. It then resets the index to -1 so the same fee is not
				// applied twice.
				btnAcceptCashAdvance.setEnabled(true);
				if(lastCashAdvanceRequest > -1){
					if (mData != null && lastCashAdvanceRequest < mData.size()) {
						mData.get(lastCashAdvanceRequest).tax = mDataFee.tax;
						mData.get(lastCashAdvanceRequest).grossAdvance = mDataFee.grossAdvance;
						mData.get(lastCashAdvanceRequest).advanceFee = mDataFee.advanceFee;
						mData.get(lastCashAdvanceRequest).netAdvance = mDataFee.netAdvance;
					}
					lastCashAdvanceRequest = -1;	
				}
			}
			else if (msg.what == MSG_SET_ERR) {
				// tvEmptyElement is the list's empty view, so this text is what the user sees when
				// no rows are bound.
				tvEmptyElement.setText(responseErr);
				btnAcceptCashAdvance.setEnabled(false);
			}else if(msg.what == MSG_SHOW_DIALOG){
				Utils.showErrorMessage(strShowDialog);
			}
			return false;
		
		}
	});
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fo_uf_ca_request_controller, container, false);
		initView();

		return view;
	}
	
	@Override
	protected void reloadDataByAccountType() {
		// Reopens the load gate before fetching, so a switch of account always reloads even after
		// an empty or error result.
		isFirstLoad = true;
		accountDTO = getCurrentAccountViewed();
		getAdvanceInfo();	
		checkAutoAdv();
	}
	
	private void initView(){
		isFirstLoad = true;
		layoutCashAdvance = (LinearLayout) view.findViewById(R.id.layout_main_cash_advance);
		btnAcceptCashAdvance = (Button) view.findViewById(R.id.action_cont_res_btnCont);
		btnResetCashAdvance = (Button) view.findViewById(R.id.action_cont_res_btnReset);
		listRequest = (ListView)view.findViewById(R.id.list_ca_request);
		listRequest.setDividerHeight(0);
		tvEmptyElement = (TextView)view.findViewById(R.id.emptyElement);
		listRequest.setEmptyView(tvEmptyElement);
		layoutNote = (LinearLayout) view.findViewById(R.id.layout_fo_uf_ca_request_note);
		listener();
	}
	
	private void listener() {
		btnAcceptCashAdvance.setOnClickListener(this);
		btnResetCashAdvance.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Subject to the isFirstLoad gate, so resuming does not always trigger a new request.
		accountDTO =  getCurrentAccountViewed();
		getAdvanceInfo();		
		checkAutoAdv();
	}
	
	private void checkAutoAdv(){
		accountDTO =  getCurrentAccountViewed();
		TF_AM_AI_AccountListResult2 result = AccountManager.getInstance().getAccount(accountDTO);
		// When aUTOADV equals 2, the note is shown and accept is disabled. Any other value, or an
		// account AccountManager does not return, enables it.
		if (result != null && result.aUTOADV == 2){
			layoutNote.setVisibility(View.VISIBLE);
			btnAcceptCashAdvance.setEnabled(false);
		}else{
			layoutNote.setVisibility(View.GONE);
			btnAcceptCashAdvance.setEnabled(true);
		}
	}
	
	@Override
	public void onClickInternal(View v) {
		int id = v.getId();
		// Clears any earlier inline message before handling either button.
		hideErrorInline();
		if (id == btnAcceptCashAdvance.getId()) {
			mDataConfirm = new ArrayList<FO_UF_CA_GetAdvanceInfoDTO>();
			if(mData == null || mData.size() ==0){
				return;
			}
			// Restores typed values from mValue first. When the sizes differ, mData keeps whatever
			// onTextChange last wrote.
			setvalueinput();
			// Stops one short of the end to skip the total row. A row goes forward only if its
			// advance or receive input is positive.
			for (int i = 0; i < mData.size() - 1; i++){
				if(mData.get(i).cashAdvancedValueInput > 0 || mData.get(i).cashReceiveInput > 0){
					mDataConfirm.add(mData.get(i));
				}
			}
			if(mDataConfirm.size() == 0){
				String message = getString(R.string.CashAdvance_RequestMoney);
				showErrorInline(message);
				MTSHelper.showMessage(message);
				return;
			}
			mValue.clear();
			// Includes the last row so that its totals are kept as well. updateListView needs this
			// same size to restore the values.
			for (int i = 0; i < mData.size(); i++){
				FO_UF_CA_GetAdvanceInfoValueDTO value = new FO_UF_CA_GetAdvanceInfoValueDTO();
				value.setCashAdvancedValueInput(mData.get(i).cashAdvancedValueInput);
				value.setCashReceiveInput(mData.get(i).cashReceiveInput);
				value.setCashAdvancedValueInputTotal(mData.get(i).cashAdvancedValueInputTotal);
				value.setCashReceiveInputTotal(mData.get(i).cashReceiveInputTotal);
				value.setAdvanceFeeDynamic(mData.get(i).advanceFeeDynamic);
				mValue.add(value);
			}
			FO_UF_CA_RequestConfirmControllerActivity fo_uf_ca_RequestConfirmControllerActivity = new FO_UF_CA_RequestConfirmControllerActivity();
			
			Bundle data = new Bundle();
			// The confirm screen gets only the option type and account number as arguments. The
			// chosen rows travel in the static mDataConfirm.
			data.putInt("type", Enums.INDEX_OPTION_CA_REQUEST);
			data.putString("accountNo", getCurrentAccountViewed());
			fo_uf_ca_RequestConfirmControllerActivity.setArguments(data);
			fo_uf_ca_RequestConfirmControllerActivity.setUsingBackButton(true);
			MTSMainActivity.switchContent(fo_uf_ca_RequestConfirmControllerActivity, true);
		} else if (id == btnResetCashAdvance.getId()) {
			// Emptying mValue makes its size differ from a non-empty mData, so a later
			// updateListView cannot bring back the old inputs.
			mValue.clear();
			clearInputData();


		}
	}
	
	public void clearInputData() {
		if (mData != null && mAdapter != null) {
			// Zeroes the four input fields on every row, the total row included. The
			// advanceFeeDynamic values stay as they were. Nothing runs until the adapter exists.
			for (int i = 0; i < mData.size(); i++) {
				mData.get(i).cashAdvancedValueInput = 0;
				mData.get(i).cashReceiveInput = 0;
				mData.get(i).cashAdvancedValueInputTotal = 0;
				mData.get(i).cashReceiveInputTotal = 0;
			}
			mAdapter.notifyDataSetChanged();
		}
	}
	
	// hide keyboard
	public void hideVirtualKeyboard() {
		// Needs an attached activity and a created view, because it uses getActivity() and the
		// window token of layoutCashAdvance.
		InputMethodManager inputManager = (InputMethodManager) MTSHelper.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		inputManager.hideSoftInputFromWindow(
				layoutCashAdvance.getWindowToken(), 0);
	}
	
	private void updateListView(){
		// mData is replaced by AccountManager's list on each call, so the adapter created first
		// keeps its original list reference.
		mData = AccountManager.getInstance().getAdvanceInfos();		
		// mRowTotal has its tradeDate blanked in getAdvanceInfo. A blank last tradeDate therefore
		// stops a second total row from being appended.
		if(mData != null && mData.size() > 0 && !TextUtils.isEmpty(mData.get(mData.size() - 1).tradeDate))
			mData.add(mData.size(), mRowTotal);	
		if (null == mAdapter) {
			mAdapter = new FO_UF_CA_RequestControllerAdapter(this, mData);
			listRequest.setAdapter(mAdapter);
		} else {
			// Typed values are restored only when every row has a matching snapshot entry.
			// Otherwise the inputs already on the list are kept.
			if (mData != null && mAdapter != null && mData.size() == mValue.size()) {
				for (int i = 0; i < mData.size(); i++){
					mData.get(i).cashAdvancedValueInput = mValue.get(i).getCashAdvancedValueInput();
					mData.get(i).cashReceiveInput = mValue.get(i).getCashReceiveInput();
					mData.get(i).cashAdvancedValueInputTotal = mValue.get(i).getCashAdvancedValueInputTotal();
					mData.get(i).cashReceiveInputTotal = mValue.get(i).getCashReceiveInputTotal();
					mData.get(i).advanceFeeDynamic = mValue.get(i).getAdvanceFeeDynamic();
				}
			}
			// Writes the list, restored inputs included, back so AccountManager holds the same
			// rows shown on screen.
			AccountManager.getInstance().setAdvanceInfos(mData);
			mAdapter.notifyDataSetChanged();
			listRequest.setAdapter(mAdapter);
		}
	}
	private void setvalueinput(){
		// Only copies when mValue has one entry per row, which normally means an accept press has
		// just filled it.
		if (mData != null && mData.size() == mValue.size()) {
			for (int i = 0; i < mData.size(); i++){
				mData.get(i).cashAdvancedValueInput = mValue.get(i).getCashAdvancedValueInput();
				mData.get(i).cashReceiveInput = mValue.get(i).getCashReceiveInput();
				mData.get(i).cashAdvancedValueInputTotal = mValue.get(i).getCashAdvancedValueInputTotal();
				mData.get(i).cashReceiveInputTotal = mValue.get(i).getCashReceiveInputTotal();
				mData.get(i).advanceFeeDynamic = mValue.get(i).getAdvanceFeeDynamic();
			}
		}
	}
	private void getAdvanceInfo(){
		// isFirstLoad acts as a gate. It is cleared before each request and set again when a
		// non-empty result arrives or the request fails, so an error response or empty result blocks later onResume reloads
		// until reloadDataByAccountType runs.
		if(isFirstLoad == false)
			return;
		if(isFirstLoad == true){
			isFirstLoad = false;
		}
		showLoadingIndicator();
		FO_UF_CA_GetAdvanceInfoRequest request = new FO_UF_CA_GetAdvanceInfoRequest();
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.accountNo = getCurrentAccountViewed();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		AccountAPIClient.getInstance().FO_UF_CA_GetAdvanceInfo(request, 	
				new APICallBack<FO_UF_CA_GetAdvanceInfoResponse>() {

					@Override
					public void onSuccess(FO_UF_CA_GetAdvanceInfoResponse response) {
						// Sent first, so the loading indicator is hidden before any error or list
						// update is handled.
						mHandler.sendEmptyMessage(HIDE_LOADING);

						if (response.hasError()) {
							responseErr = response.getErrorString();
							strShowDialog = response.getErrorString(); 
							// MSG_SET_ERR is posted ahead of MSG_SHOW_DIALOG, so the empty-view
							// text and the disabled button are in place when the dialog appears.
							mHandler.sendEmptyMessage(MSG_SET_ERR);
							mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);		
						}else{
							AccountManager.getInstance().setAdvanceInfos(response.result);
							if (response.result == null || response.result.size() == 0)	{				
								responseErr = MTSHelper.getString(R.string.NoData2);
								mHandler.sendEmptyMessage(MSG_SET_ERR);
							}else{
								isFirstLoad = true;
							}
							if(response.result != null && response.result.size() > 0){
								// Clears the per-trade fields on the reused total row so it has no
								// date and no fee of its own.
								mRowTotal.advancePending = 0;
								mRowTotal.dueDate = "";
								mRowTotal.netAdvance = 0;
								mRowTotal.tradeDate = "";
								mRowTotal.grossAdvance = 0;
								mRowTotal.tax = 0;
								mRowTotal.advanceFee = 0;
								double sumCashAmount = 0;
								long sumMaximumAdvance = 0;
								double sumAdvanceFinished = 0;
								// Sums only the response rows. For example, two rows with
								// maximumAdvance 300 and 500 give a total of 800.
								for(int i = 0; i < response.result.size(); i++){
									sumCashAmount += response.result.get(i).cashAmount;
									sumAdvanceFinished += response.result.get(i).advanceFinished;
									sumMaximumAdvance += response.result.get(i).maximumAdvance;
								}
								mRowTotal.cashAmount = sumCashAmount;
								mRowTotal.maximumAdvance = sumMaximumAdvance;
								mRowTotal.advanceFinished = sumAdvanceFinished;
								// The total row is appended after the fetched rows, which is why
								// later loops treat the final index as totals.
								AccountManager.getInstance().addAdvanceInfo(mRowTotal);
								
							}
							mHandler.sendEmptyMessage(UPDATE_LIST_VIEW);
						}
					}

					@Override
					public void onFailed(Throwable ex) {
						// Resets the gate so the next onResume retries. No list update is posted,
						// so the previous rows stay on screen.
						strShowDialog = getString(R.string.ECS2); 
						isFirstLoad = true;
						mHandler.sendEmptyMessage(HIDE_LOADING);
						mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);							
					}
				});
	}
	@Override
	public void onTextChange(FO_UF_CA_GetAdvanceInfoDTO item, int position,
			String text, int type) {
		long gia_tri_nhan = 0;
		long total=0;
		long total2=0;
		// tiengiuluu is the entered amount. tiengiuluukhac starts as a copy and carries the
		// remainder from row to row in cases 2 and 3.
		long tiengiuluu = Utils.parseLong(text);
		long tiengiuluukhac = tiengiuluu;
		// mValue is emptied on every edit, so the sizes differ until the next accept press refills
		// it.
		mValue.clear();
		switch (type) {
		case 0: // input is the advance amount, the fee is deducted from it
			if(tiengiuluu > mData.get(position).maximumAdvance){ 
				tiengiuluu = mData.get(position).maximumAdvance;
			}
			// With a floating-point feeRate of 18, numberOfday of 2 and an input of 1,000,000, the
			// fee is ceil(18/36000*1,000,000*2), which is 1,000, and cashReceiveInput becomes
			// 999,000.
			gia_tri_nhan = (int) Math.ceil(item.feeRate / 36000 * tiengiuluu * item.numberOfday);
			mData.get(position).advanceFeeDynamic = gia_tri_nhan;
			mData.get(position).cashReceiveInput = tiengiuluu- gia_tri_nhan;
			mData.get(position).cashAdvancedValueInput =tiengiuluu;
			break;
		case 1: // input is the amount to receive, the fee is added to it
			if(tiengiuluu > mData.get(position).maximumAdvance){ 
				tiengiuluu = mData.get(position).maximumAdvance;
			}
			// This grosses the amount up. With r equal to numberOfday*feeRate/36000, the fee is
			// receive*r/(1-r), so cashAdvancedValueInput comes to receive/(1-r), the reverse of
			// case 0.
			gia_tri_nhan = (int) Math.ceil(item.numberOfday * tiengiuluu
					* item.feeRate / 36000
					/ (1 - item.numberOfday * item.feeRate / 36000));
			mData.get(position).cashReceiveInput = tiengiuluu;
			mData.get(position).advanceFeeDynamic = gia_tri_nhan;
			mData.get(position).cashAdvancedValueInput = tiengiuluu
					+gia_tri_nhan;
			
			break;

		case 2: // advance amount spread over all rows
			// Clears every row except the last before reallocating, so old per-row values do not
			// remain past where the remainder runs out.
			for (int i = 0; i < mData.size()-1; i++){ 
				mData.get(i).advanceFeeDynamic= 0;
				mData.get(i).cashReceiveInput = 0;
				mData.get(i).cashAdvancedValueInput=0;
			}
			for (int i = 0; i < mData.size()-1; i++){ 
				// Each row takes no more than its own maximumAdvance. With maxima of 300 and 500
				// and an input of 600, row 0 gets 300, row 1 gets 300 and the loop ends with
				// nothing left.
				if(tiengiuluukhac > mData.get(i).maximumAdvance){
					tiengiuluukhac = mData.get(i).maximumAdvance;
				}
				gia_tri_nhan = (int) Math.ceil(mData.get(i).feeRate / 36000
						* tiengiuluukhac * mData.get(i).numberOfday);
				total = tiengiuluukhac - gia_tri_nhan; 
				mData.get(i).advanceFeeDynamic = gia_tri_nhan;
				mData.get(i).cashReceiveInput = total;
				mData.get(i).cashAdvancedValueInput =tiengiuluukhac;
				// Carry-over for the next row is the running remainder after this row's
				// allocation. The loop stops once nothing remains.
				tiengiuluu -= tiengiuluukhac;
				tiengiuluukhac = tiengiuluu;
				if(tiengiuluu <= 0)
					break;
				
			}
			break;
	
		case 3:// amount to receive spread over all rows
			for (int i = 0; i < mData.size()-1; i++){ 
				mData.get(i).advanceFeeDynamic= 0;
				mData.get(i).cashReceiveInput = 0;
				mData.get(i).cashAdvancedValueInput=0;
			}
			for (int i = 0; i < mData.size()-1; i++){ 
				// The same cap and carry as case 2, applied to the amount to receive. Each row's
				// advance is its share plus the grossed-up fee.
				if(tiengiuluukhac > mData.get(i).maximumAdvance){
					tiengiuluukhac = mData.get(i).maximumAdvance;
				}
				
				gia_tri_nhan = (int) Math.ceil(mData.get(i).numberOfday * tiengiuluukhac
						* mData.get(i).feeRate / 36000
						/ (1 - mData.get(i).numberOfday
								* mData.get(i).feeRate / 36000));
				total2 = tiengiuluukhac + gia_tri_nhan;
				mData.get(i).cashReceiveInput = tiengiuluukhac;
				mData.get(i).advanceFeeDynamic = gia_tri_nhan;
				mData.get(i).cashAdvancedValueInput = total2;
				tiengiuluu -= tiengiuluukhac;
				tiengiuluukhac = tiengiuluu;
				if(tiengiuluu <= 0)
				 	break;
					}
			break;
		}
		long totalGiaTriNhan = 0;
		long totalTienUngTruoc = 0;
		long totalsotiengiu = 0;
		// Sums over every row, the last one included, then stores the results in the last row's
		// total fields for the adapter to show.
		for (int i = 0; i < mData.size(); i++) {
			totalGiaTriNhan += mData.get(i).advanceFeeDynamic;
			totalTienUngTruoc += mData.get(i).cashAdvancedValueInput;
			totalsotiengiu += mData.get(i).cashReceiveInput;
		}
		mData.get(mData.size() - 1).advanceFeeDynamicTotal = totalGiaTriNhan;
		mData.get(mData.size() - 1).cashReceiveInputTotal = totalsotiengiu;
		mData.get(mData.size() - 1).cashAdvancedValueInputTotal = totalTienUngTruoc;
		// Rebinds through the handler, which restores from mValue only if its size matches and
		// otherwise keeps these values.
		mHandler.sendEmptyMessage(UPDATE_LIST_VIEW);
	}	
	public void showCADetail(String tradeDate){
		// The trade date is passed as the "tradeDate" extra for the detail screen.
		Intent intent = MTSHelper.createIntent(FO_UF_CA_SellOrderInfoDetailControllerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("tradeDate", tradeDate);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	public int getUniqueId() {
		// A fixed constant that identifies this screen's fragment.
		return MTSConstant.FRAGMENT_CASH_ADVANCE_REQ;
	}

}
