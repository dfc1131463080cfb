/*
 * Lists money search results for the account being viewed. onResume and reloadDataByAccountType
 * both post REQUEST_SEARCH_MONEY to mHandler, which calls RequestSearchMoneyData. isLoading allows
 * one request at a time. reloadPending marks a reload asked for during a request; the callback
 * then drops that response and posts a new request. Results replace arrayDataItem and reach the
 * adapter through REFRESH_DATA_UI and updateData, while errors and empty results set the
 * empty-view text. Header taps swap which amount column the adapter shows.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.dto.account.FO_CM_PM_Search_MoneyDTO;
import com.brinotia.android.mts.dto.account.FO_CM_PM_Search_MoneyRequest;
import com.brinotia.android.mts.dto.account.FO_CM_PM_Search_MoneyRespone;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_CM_PM_Search_MoneyFragment extends MTSFragment implements View.OnClickListener {
	private View view;
	private ListView listView;
	private TextView txtHeaderChange1;
	private TextView txtHeaderChange2;
	
	private FO_CM_PM_Search_MoneyListAdapter adapter;
	/**
	 * Set true just before the API call and false in both callbacks; while true, new requests are
	 * dropped.
	 */
	private boolean isLoading;
	/**
	 * Set by reloadDataByAccountType and read in the callbacks; when true, the finished response
	 * is discarded and the search is asked for again.
	 */
	private volatile boolean reloadPending;
	private ArrayList<FO_CM_PM_Search_MoneyDTO> arrayDataItem;
	private TextView tvEmptyElement;
	private String responseErr ;
	//message Type
	private static final int HANDLER_SHOW_LOADING = 0;
	private static final int HANDLER_HIDE_LOADING = 1;
	private static final int SHOW_TOAST_MESSAGE = 2;
	private static final int REQUEST_SEARCH_MONEY = 3;
	private static final int REFRESH_DATA_UI = 4;
	protected static final int MSG_SET_ERR = 5;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fo_cm_pm_search_money_fragment, container, false);
		initView(view);
		isLoading = false;
		arrayDataItem = new ArrayList<FO_CM_PM_Search_MoneyDTO>();
		// The adapter starts with an empty list; later lists reach it through setData in
		// updateData.
		adapter = new FO_CM_PM_Search_MoneyListAdapter(this, arrayDataItem);
		listView.setAdapter(adapter);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Every resume asks for a fresh search, which is ignored if one is already running.
		mHandler.sendEmptyMessage(REQUEST_SEARCH_MONEY);
		
	}
	
	private void initView(View viewMain){
		mProgressBar = viewMain.findViewById(R.id.layout_loading);
		listView = (ListView) viewMain.findViewById(R.id.search_money_listView);
		listView.setDividerHeight(0);
		// This uses the field view rather than viewMain; it works only because onCreateView
		// assigns view before calling initView.
		tvEmptyElement =	(TextView) view.findViewById(R.id.emptyElement);
		// Starts blank so that no empty message shows before the first response.
		tvEmptyElement.setText("");
		listView.setEmptyView(tvEmptyElement);
		
		txtHeaderChange1 = (TextView)  viewMain.findViewById(R.id.money_header_change_1);
		txtHeaderChange2 = (TextView)  viewMain.findViewById(R.id.money_header_change_2);
		
		txtHeaderChange1.setOnClickListener(this);
		txtHeaderChange2.setOnClickListener(this);
	}
	@Override
	protected void reloadDataByAccountType() {
		// The flag is raised before posting so that a request already in flight drops its stale
		// response.
		reloadPending = true;
		mHandler.sendEmptyMessage(REQUEST_SEARCH_MONEY);
	}																																		
	
	@Override
	public int getUniqueId(){
		return MTSConstant.FRAGMENT_MONEY;
	}
	
	@Override
	protected void updateData(int msgWhat){
		switch (msgWhat) {
		case REFRESH_DATA_UI:
			adapter.setData(arrayDataItem);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onClickInternal(View view) {
		int id = view.getId();
		if (id == R.id.money_header_change_1) {
			// Each tap flips the column. For example, with isCurrent false the header shows the
			// ORGAMT label and the adapter switches to true.
			boolean isCurrent = adapter.getDisplay_oRGAMT();
			if (!isCurrent) {
				txtHeaderChange1.setText(MTSHelper.getString(R.string.FO_CM_PM_Search_Money_Info_ORGAMT));
			}
			else{
				txtHeaderChange1.setText(MTSHelper.getString(R.string.FO_CM_PM_Search_Money_Info_AVLWITHDRAW));
			}
			adapter.display_oRGAMT(!isCurrent);
		}

		if (id == R.id.money_header_change_2) {
			boolean isCurrent2 = adapter.getDisplay_oDAMT();
			if (!isCurrent2) {
				txtHeaderChange2.setText(MTSHelper.getString(R.string.FO_CM_PM_Search_Money_Info_ODAMT));
			}
			else{
				txtHeaderChange2.setText(MTSHelper.getString(R.string.FO_CM_PM_Search_Money_Info_BLOCKAMT));
			}
			adapter.display_oDAMT(!isCurrent2);
		}

	}
	
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			
			if (msg.what == HANDLER_SHOW_LOADING) {
				showLoadingIndicator();
						
			} else if (msg.what == HANDLER_HIDE_LOADING) {
				hideLoadingIndicator();
			} else if(msg.what == SHOW_TOAST_MESSAGE){
				MTSHelper.showMessage((String) msg.obj);
			} else if(msg.what == REQUEST_SEARCH_MONEY){
				// Every search sent from here uses an empty money type.
				RequestSearchMoneyData("");
			} else if(msg.what == REFRESH_DATA_UI){

				updateData(REFRESH_DATA_UI);
			} 
			else if(msg.what == MSG_SET_ERR){
				tvEmptyElement.setText(responseErr);
			} 

			return false;
		}
	});
	
	private void RequestSearchMoneyData(String moneyType) { 
		if (true == isLoading) { return; }
		
		isLoading = true; reloadPending = false; showLoadingIndicator();
		
		FO_CM_PM_Search_MoneyRequest request = new FO_CM_PM_Search_MoneyRequest(); request.accountNo =
		getCurrentAccountViewed(); 
		request.moneyType = moneyType;
		
		AccountAPIClient.getInstance().FO_CM_PM_Search_Money(request, new
		APICallBack<FO_CM_PM_Search_MoneyRespone>(){
		@Override
		public void onSuccess( final FO_CM_PM_Search_MoneyRespone respone ) {
			isLoading = false;
			mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
			// Example: the account changes mid-request, so reloadPending is true. The old
			// account's response is dropped, and the new request runs because isLoading is already
			// false.
			if (reloadPending) { mHandler.sendEmptyMessage(REQUEST_SEARCH_MONEY); return; }
			
			if (respone.hasError()) { 
				// The toast uses text mapped from retCode, while the empty view shows the
				// response's own error string.
				String errorString = MTSHelper.getErrorStringByCode(respone.retCode);
				Message msg = new Message(); 
				msg.what = SHOW_TOAST_MESSAGE; 
				msg.obj = errorString;
				mHandler.sendMessage(msg);
				responseErr = respone.getErrorString();
				mHandler.sendEmptyMessage(MSG_SET_ERR);
			} else { 
				// A null result becomes an empty list, so the adapter never receives null.
				arrayDataItem = new ArrayList<FO_CM_PM_Search_MoneyDTO>();
				if(respone.result != null){
					arrayDataItem = respone.result ;
				}
				mHandler.sendEmptyMessage(REFRESH_DATA_UI);

				// Both a null and an empty result show NoData2 in the empty view.
				if (respone.result == null || respone.result.size() ==0) {
					responseErr = MTSHelper.getString(R.string.NoData2);
					mHandler.sendEmptyMessage(MSG_SET_ERR);
				}
			} 
		}
		// A failure hides the loading view and reruns a pending account reload; the list and the empty text stay as they were.
		@Override public void onFailed(Throwable t) { 
			isLoading = false;
			mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING); 
			if (reloadPending) { mHandler.sendEmptyMessage(REQUEST_SEARCH_MONEY); }
			} });
	}
	
}
