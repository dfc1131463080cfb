/*
 * Shows the stock transaction statement of the account being viewed between a from and a to date,
 * optionally narrowed to one stock symbol. fillDataTable checks the account, the dates and the
 * symbol, then asks TradingManager for the page with a page size of 20 and a callback keyed with
 * an action code. updateData handles action codes: SHOW_LOADING and HIDE_LOADING toggle the
 * indicator, and any other code copies TradingManager's results into the expandable adapter and
 * expands the first group. mHandler fills the empty-list text with the server error or a no-data
 * message.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.StockTransactionResult;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class StockTransactionStatementFragment extends MTSFragment{

	private View view;
	private String accountDTO;
	private String responseErr;
	/**
	 * Action codes for updateData and callback keys; updateData treats 3 and 4 as indicator
	 * toggles and any other code as a data refresh, so the values must stay distinct.
	 */
	private final int SHOW_LOADING = 3;
	private static final int LOAD_DATA = 0;	
	protected static final int MSG_SET_ERR = 2;

	private final int HIDE_LOADING = 4;

	/**
	 * Static, so it is shared by all instances; it is reset in onCreateView and onResume, and
	 * onResume reloads whether or not it was set.
	 */
	public static boolean forceReloadData = false;

	private ImageView imgFromDate, imgToDate;
	private EditText edtFromDate, edtToDate;
	private String fromDate = "", toDate = "";

	private MTSDateTimePicker dateTimePicker;
	private StockTransactionStatementExpandableAdapter adapter;
	private ExpandableListView stockTransactionList;

	/**
	 * Holds -1 until the first onResume sets it from the viewed account.
	 */
	private int accType = -1;

	private Button btnSearchMTHistory;
	
	/**
	 * Decides which date field the picker writes into; set by the from and to date icon clicks.
	 */
	private boolean mIsFromDate; // FT_TRANSFER

	/**
	 * Reset to 1 on every resume and sent as the page number with each request.
	 */
	private int page=1;
	
	 private TextView tvEmptyElement;
	 private static final int MODIFY_DATA = 1;
	 private static final int SHOW_MSG = 5;
	 
	/**
	 * Hiding the panel does not clear advanceSearchStockSymbol, so any typed symbol still filters
	 * the next load.
	 */
	private boolean showAdvanceSearch = false;
	private LinearLayout searchAdvanceLayout;
	private EditText advanceSearchStockSymbol;

	@Override
	public int getUniqueId() {
		return 1114;
	}

	/**
	 * Only builds the views; the first load happens in onResume.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{			
		view = inflater.inflate(R.layout.mts_stock_transfer_statement_layout, container, false);
		initViews();
		forceReloadData = false;
		return view;
	}

	@Override
	protected void reloadDataByAccountType() {
		 fillDataTable(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The account is read again on each resume, so switching accounts elsewhere is picked up
		// here.
		accountDTO = getCurrentAccountViewed();
		int tempAccType = accountType(accountDTO);
		page = 1;
		if(tempAccType != accType) {
			accType = tempAccType;
		}
		if(forceReloadData){
			forceReloadData = false;	
		}
		fillDataTable(false);
	}

	private void initViews() {
		// Writes a shared static in Enums that other screens can also read.
		Enums.INDEX_OPTION_TRANSFER_HISTORY = 0;
		imgFromDate = (ImageView)view.findViewById(R.id.uf_mi_transfer_date_from_order_advance_history);
		dateTimePicker = (MTSDateTimePicker)view.findViewById(R.id.seh_datePicker);
		imgToDate = (ImageView)view.findViewById(R.id.uf_mi_transfer_date_to_order_advance_history);
		edtFromDate = (EditText) view.findViewById(R.id.uf_mi_transfer_from_date_advance_history);
		edtToDate = (EditText) view.findViewById(R.id.uf_mi_transfer_to_date_advance_history);
		stockTransactionList = (ExpandableListView) view.findViewById(R.id.stock_transaction_list);
		tvEmptyElement = (TextView)view.findViewById(R.id.emptyElement);
        tvEmptyElement.setText("");
        // The list shows tvEmptyElement while the adapter is empty; mHandler fills in its text.
        stockTransactionList.setEmptyView(tvEmptyElement);
		btnSearchMTHistory = (Button) view.findViewById(R.id.uf_mi_transfer_history_advance_search);
		
		searchAdvanceLayout = (LinearLayout) view.findViewById(R.id.seh_advanceSearchLayout);
		advanceSearchStockSymbol = (EditText) view.findViewById(R.id.seh_advanceSearchStockSymbol);
		// Typed symbols are uppercased before fillDataTable compares them exactly against the
		// known symbol list.
		advanceSearchStockSymbol.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
		searchAdvanceLayout.setVisibility(showAdvanceSearch ? View.VISIBLE : View.GONE);		
		
		setDateDefault();
		listener();
	}

	private void listener() {
		imgFromDate.setOnClickListener(this);
		imgToDate.setOnClickListener(this);
		btnSearchMTHistory.setOnClickListener(this);
		dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {

			@Override
			public void showDateTime(String dateTime) {
				// Writes the picked value into the field chosen by the last date icon click.
				if(mIsFromDate) {
					edtFromDate.setText(dateTime);
				} else {
					edtToDate.setText(dateTime);
				}

			}

			@Override
			public void hideDateTime() {
				// Closing the picker triggers a reload with the current dates.
				fillDataTable(false);
			}
		});
		view.findViewById(R.id.seh_btnFilter).setOnClickListener(this);
		view.findViewById(R.id.seh_advanceSearchBtnCancel).setOnClickListener(this);
	}

	private void fillDataTable(Boolean preload) {
		Utils.hidekeyboard(getActivity());
		// A broker account with no default account gets a message instead of a request.
		if (AccountManager.getInstance().getIsBrokerAccount() && AccountManager.getInstance().getDefaultAccountId()==null)
		{
			mHandler.sendEmptyMessage(SHOW_MSG);
			return;
		}
		try {
			notifyData(SHOW_LOADING);
			// The parsed dates go into the request, while both range checks below use the raw
			// field text.
			fromDate = Utils.parseDate(edtFromDate.getText().toString());
			toDate = Utils.parseDate(edtToDate.getText().toString());
			
			// On an invalid range the loading indicator is hidden and no request is sent.
			if(!Utils.validateFrom_ToDateRange(edtFromDate.getText().toString(), edtToDate.getText().toString()))
			{
				notifyData(HIDE_LOADING);
				return;
			}
			if(!Utils.isValidSearchDateRange(edtFromDate.getText().toString(), edtToDate.getText().toString())) {
				Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
				notifyData(HIDE_LOADING);
				return;
			}
			
			String symbolToFilter = advanceSearchStockSymbol.getText().toString();
			// Defaults the symbol to empty; an empty symbol skips the check below and means no
			// symbol filter.
			symbolToFilter = symbolToFilter == null ? "" : symbolToFilter;
			
			ArrayList<String> lstSymbol = StockDataManager.getInstance().getSymbols("ALL");
			boolean isSymbolFound = false;
			// Scans the whole "ALL" list for an exact, case-sensitive match.
			for (int i = 0; i < lstSymbol.size(); i++) {
				if(lstSymbol.get(i).equals(symbolToFilter))
				{
					isSymbolFound = true;
				}
			}
			// An unknown, non-empty symbol shows ECI010 with its two placeholders filled, clears
			// the stored transactions and refreshes through MODIFY_DATA so the list empties.
			if (isSymbolFound == false && symbolToFilter.length() > 0) {
				String strMessage = MTSHelper.getString(R.string.ECI010);
				strMessage = strMessage.replace("{0}","08");
				strMessage = strMessage.replace("{1}","30");
				Utils.showErrorMessage(strMessage);
				
				TradingManager.getInstance().setStockTransactions(null);
				notifyData(MODIFY_DATA);
				return;
			}
			
			
			// preload only chooses the callback key, LOAD_DATA or MODIFY_DATA.
			if(preload){
				TradingManager.getInstance().FO_CM_SEH_GetStockTransaction(
						getCurrentAccountViewed(), fromDate, toDate, page, 20, symbolToFilter, callBackRequest.key(LOAD_DATA));
			}else{
				TradingManager.getInstance().FO_CM_SEH_GetStockTransaction(
						getCurrentAccountViewed(), fromDate, toDate, page, 20, symbolToFilter, callBackRequest.key(MODIFY_DATA));
			}
		} catch (Exception e) {
			// Any exception hides the loading indicator so it does not stay on screen, then the
			// error is logged.
			notifyData(HIDE_LOADING);
			Log.e("debug", "GetStockTransferHistory Exception", e);	
		}
	}
	
	@Override
	protected void updateData(int action) {
		MTSHelper.logForDebug("==================" + action);
		if(action ==SHOW_LOADING){
			showLoadingIndicator();
			return;
		}else if(action == HIDE_LOADING){
			hideLoadingIndicator();
			return;
		}
		// Every data refresh hides the indicator before rebuilding the list.
		notifyData(HIDE_LOADING);
		// A shallow copy, so later changes to the manager's list do not reach the adapter.
		ArrayList<StockTransactionResult> arrTMP = new ArrayList<StockTransactionResult>(TradingManager.getInstance().getStockTransactionsDetail());
		if(arrTMP.size()==0){
			// An empty result posts SHOW_MSG so the empty view shows the server error or the
			// no-data text.
			mHandler.sendEmptyMessage(SHOW_MSG);
		}
		// The adapter is created once; later refreshes replace its list and notify, which keeps
		// the list bound to the same adapter.
		if(adapter == null){
			adapter = new StockTransactionStatementExpandableAdapter(arrTMP);
			stockTransactionList.setAdapter(adapter);
		}else{
			adapter.setData(arrTMP);
			adapter.notifyDataSetChanged();
		}
		// Always expands the first group after a refresh.
		stockTransactionList.expandGroup(0);
	}

	@Override
	public void onClickInternal(View view) {

		// Dispatches on the clicked view's id; ids not listed here are ignored.
		if(view.getId() == imgFromDate.getId()) {
			// FT_TRANSFER
			mIsFromDate = true;
			Utils.setTextDateTimePicker(dateTimePicker, edtFromDate, edtToDate, true);
		} else if(view.getId() == imgToDate.getId()) {
			mIsFromDate = false;
			Utils.setTextDateTimePicker(dateTimePicker, edtFromDate, edtToDate, false);
		} else if(view.getId() == R.id.seh_btnFilter){
			// The filter button toggles the advanced search panel; cancel only hides it.
			showAdvanceSearch = !showAdvanceSearch;
			searchAdvanceLayout.setVisibility(showAdvanceSearch ? View.VISIBLE : View.GONE);
		} else if(view.getId() == R.id.seh_advanceSearchBtnCancel){
			showAdvanceSearch = false;
			searchAdvanceLayout.setVisibility(View.GONE);
		} else if(view.getId() == btnSearchMTHistory.getId()) {
			fillDataTable(false);
		}

	}

	private void setDateDefault(){
		// Defaults to the range from seven days ago, via Utils.dateSubtractionDate(7), up to the
		// current date.
		edtFromDate.setText(Utils.dateSubtractionDate(7));
		edtToDate.setText(Utils.getCurrentDate());
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the picker callback, which holds a reference to this fragment and its
		// fields.
		dateTimePicker.unRegisterDateTimeDisplay();
	}
	/**
	 * Only SHOW_MSG is handled; returning false lets the Handler's own handleMessage run as well.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			
			if(msg.what == SHOW_MSG){
				responseErr = TradingManager.getInstance().getResponseErr();
				// A non-empty server error is shown in place of the NoData2 text.
				if(responseErr!=null && !responseErr.equals(""))
	            {
					tvEmptyElement.setText(responseErr);
	            }
	            else
	            {
	            	tvEmptyElement.setText(MTSHelper.getString(R.string.NoData2));
	            }
			}
			return false;
		}
	});
}
