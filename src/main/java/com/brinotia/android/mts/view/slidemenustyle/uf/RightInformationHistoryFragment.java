/*
 * Shows the rights-information history for the account being viewed over a date range, optionally
 * narrowed by stock symbol and event type. onCreateView finds the views, fills a default range and
 * runs the first query. loadRIR_History checks the range, builds the request and calls
 * TradingAPIClient. Its callback stores the result in TradingManager and posts codes to mHandler,
 * which updates the loading state, the empty-view text or an error dialog, and then rebuilds the
 * list from that cache. Tapping a column header flips which pair of values the adapter shows and
 * renames that header to match.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetHistoryOrStatusDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetHistoryOrStatusRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetHistoryOrStatusResponse;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class RightInformationHistoryFragment extends MTSFragment {
    /**
     * Handler message codes. LOAD_DATA has no branch of its own in handleMessage, so it only
     * triggers the list refresh that every message causes.
     */
    private static final int LOAD_DATA = 1;
    protected static final int MSG_SET_ERR = 2;
    protected static final int MSG_SHOW_DIALOG = 5;
	private View view;
	private RelativeLayout rootLayout;
	private ListView mlistView;
	private RightInformationHistoryAdapter adapter;
	private Button mBtnSearch;
	private EditText etSearchSymbol;
	
	private EditText mEtFromDate, mEtToDate;
	private MTSDateTimePicker mDateTimePicker;
	private ImageView mIvFromDate, mIvToDate;

	/**
	 * Chooses which date field the picker writes to; onClickInternal sets it before
	 * setTextDateTime opens the picker, and showDateTime reads it.
	 */
	private boolean mIsFromDate;
	
	private TextView tvEmptyElement;
	/**
	 * Set inside the API callback and read by the handler under MSG_SET_ERR, which puts it in the
	 * list's empty view.
	 */
	private String responseErr;
	LinearLayout lnFilter,lnSearchCancel;
	Button btnCancel;
	/**
	 * Tracks whether the filter panels are shown; it starts false, so the first filter tap opens
	 * them.
	 */
	boolean checkfilter;
	
	/**
	 * Further handler codes, distinct from 1, 2 and 5 so each branch in handleMessage matches one
	 * sender.
	 */
	private final int SHOW_LOADING = 3;
	private final int HIDE_LOADING = 4;
	private RelativeLayout relativeRatioBuy;
	private RelativeLayout relativeRightStockRegis;
	private TextView txtRatio_Stock_Short;
	private TextView txtBuyPrice_InitialStock;
	private TextView txtStockUnits_AmountDebt;
	private TextView txtRegistered_Deposited;
	private TF_OE_BuySellAdapter orderTypeAdapter;
	private Spinner galleryOrderType;
	ArrayList<String> lstStringOrderType;
	/**
	 * Parallel to lstStringOrderType by index: a spinner position picks the entry here whose key
	 * becomes request.xtype.
	 */
	ArrayList<OrderConfirmationOrderFilter> lstOrderType;
	    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		// initViews must run first so the date fields exist; setDateDefault fills them before the
		// first load, because loadRIR_History reads its range from them.
		view = inflater.inflate(R.layout.fo_uf_rir_right_information_history_layout, container, false);
		initViews();
		setDateDefault();
	    loadRIR_History();
	    return view;
	}
	
	@Override
	protected void reloadDataByAccountType() {
		// Re-runs the query with the current filters; the account comes from
		// getCurrentAccountViewed when the request is built.
		loadRIR_History();
	}
	
	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_RIGHT_INFORMATION_HIS;
	}
	
	
	private void initViews() {

    	rootLayout = (RelativeLayout) view.findViewById(R.id.fo_uf_rir_history_root_layout);
    	
    	mlistView = (ListView) view.findViewById(R.id.fo_uf_rir_history_listview);
    	mlistView.setDividerHeight(0);
    	tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
        mlistView.setEmptyView(tvEmptyElement);

    	mEtFromDate = (EditText) view.findViewById(R.id.fo_uf_rir_history_etFromDate);
    	mEtToDate = (EditText) view.findViewById(R.id.fo_uf_rir_history_etToDate);
    	mDateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.fo_uf_rir_history_dateTimePicker);
    	
    	mIvFromDate = (ImageView) view.findViewById(R.id.fo_uf_rir_history_iv_fromDate);
    	mIvToDate = (ImageView) view.findViewById(R.id.fo_uf_rir_history_iv_toDate);
    	
    	mBtnSearch = (Button) view.findViewById(R.id.fo_uf_rir_history_btn_search);
    	lnFilter = (LinearLayout) view.findViewById(R.id.lnFilterRightHis);
    	lnSearchCancel = (LinearLayout) view.findViewById(R.id.lnSearchCancel);
    	btnCancel = (Button) view.findViewById(R.id.of_uf_rir_status_btnCancel);
    	etSearchSymbol = (EditText) view.findViewById(R.id.uf_oc_status_etSearchSymbol);
    	// Typed symbols are upper-cased as entered, so request.symbol is sent in capitals.
    	etSearchSymbol.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
    	
    	txtRatio_Stock_Short = (TextView)view.findViewById(R.id.txtRatio_Stock_Short);
		txtBuyPrice_InitialStock = (TextView)view.findViewById(R.id.txtBuyPrice_InitialStock);
		txtStockUnits_AmountDebt = (TextView)view.findViewById(R.id.txtStockUnits_AmountDebt);
		txtRegistered_Deposited = (TextView)view.findViewById(R.id.txtRegistered_Deposited);
		
		relativeRatioBuy = (RelativeLayout) view.findViewById(R.id.relativeRatioBuy);
    	relativeRightStockRegis = (RelativeLayout) view.findViewById(R.id.relativeRightStockRegis);
    	// These header rows act as toggles; onClickInternal switches the adapter's columns when
    	// they are tapped.
    	relativeRatioBuy.setOnClickListener(this);
    	relativeRightStockRegis.setOnClickListener(this);
    	
    	
    	galleryOrderType = (Spinner) view.findViewById(R.id.mts_common_spinner_combobox);
        lstStringOrderType=new ArrayList<String>();
		lstOrderType=new ArrayList<OrderConfirmationOrderFilter>();
		// Position 0 carries key "-1", the same value xtype defaults to. Each later key is
		// numeric, e.g. position 3 sends xtype 2.
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_rStatusAll),"-1"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xStockPurchaseRight),"0"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xBonusStock),"1"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xStockDividend),"2"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xCashDividend),"3"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_Status_Transfer),"4"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xAuction),"5"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xHalted),"6"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xDelisting),"7"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xRepurchase),"8"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xAttendShareholdersMeeting),"9"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xGetShareholdersOpinions),"10"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xSellTreasuryStock),"11"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xUpdateInformation),"12"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xStockDividendOther),"13"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xStockSplit),"14"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xStockConsolidation),"15"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xMakeCouponInterestPayment),"16"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xMakePrincipalAndCouponInterestPayment),"17"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xVotingRight),"18"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xConvertBondIntoStock),"19"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xConvertPurchaseRightIntoStock),"20"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xTranferStockExchange),"21"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xConvertStockIntoStock),"22"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xConvertStockInAwaitingTradingIntoTrading),"23"));
		lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.RIR_xConvertBondIntoStockCash),"24"));
		
		
		
		// Names are copied in list order, so spinner position i maps back to lstOrderType.get(i).
		for(int i=0;i<lstOrderType.size();i++){
			lstStringOrderType.add(lstOrderType.get(i).name);
		}
		
		orderTypeAdapter = new TF_OE_BuySellAdapter(getActivity(), lstStringOrderType);
		orderTypeAdapter.setFont(12);
		galleryOrderType.setAdapter(orderTypeAdapter);
		// Starts on the "-1" entry, so the first query asks for every type.
		galleryOrderType.setSelection(0);			
		// Runs last because the listeners use the views found above.
		initListener();

    }
	
	private void initListener() {
		mIvFromDate.setOnClickListener(this);
		mIvToDate.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
		// showDateTime writes the picked date into the field chosen by mIsFromDate; hideDateTime
		// reloads, so closing the picker applies the new range.
		mDateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {

			@Override
			public void showDateTime(String currentDateTime) {
				if (mIsFromDate) {
					mEtFromDate.setText(currentDateTime);
				} else {
					mEtToDate.setText(currentDateTime);
				}
			}
			
			@Override
			public void hideDateTime() {
				loadRIR_History();
			}
		});
		// The filter button is looked up only here; onClickInternal handles its id by value.
		view.findViewById(R.id.uf_oc_status_btnFilterhisopt).setOnClickListener(this);

		btnCancel.setOnClickListener(this);
	}
	
	private void initAdapter() {
		ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO> list = TradingManager.getInstance().getRIR_Histroy();
		// With no cached list and no adapter yet there is nothing to show; an existing adapter is
		// emptied.
		if (list == null) {
			if (adapter == null) {
				return;
			}
			list = new ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO>();
		}
		// The first non-null list creates and attaches the adapter; later calls reload it,
		// reattach it if the list view holds another adapter, and notify.
		if (adapter == null) {
			adapter = new RightInformationHistoryAdapter(MTSHelper.context, list);
			mlistView.setAdapter(adapter);
		} else {
			adapter.loadData(list);
			if (mlistView.getAdapter() != adapter) {
				mlistView.setAdapter(adapter);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	private void loadRIR_History() {
		// The first range check returns without a message of its own here; the second shows ECI380
		// before returning, and in both cases no request is sent.
		Utils.hidekeyboard(getActivity());
		if(!Utils.validateFrom_ToDateRange(mEtFromDate.getText().toString(), mEtToDate.getText().toString())){
      		return;
      	}
      	if(!Utils.isValidSearchDateRange(mEtFromDate.getText().toString(), mEtToDate.getText().toString())){
      		Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
      		return;
      	}

		// Posting SHOW_LOADING also makes the handler redraw the cached list before the new result
		// arrives.
		mHandler.sendEmptyMessage(SHOW_LOADING);
		FO_UF_RIR_GetHistoryOrStatusRequest request = new FO_UF_RIR_GetHistoryOrStatusRequest();
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		request.accountNo = getCurrentAccountViewed();
		request.beginDate = Utils.parseDate(mEtFromDate.getText().toString());
    	request.endDate = Utils.parseDate(mEtToDate.getText().toString());
    	request.symbol = etSearchSymbol.getText().toString();
		// Defaults to "all"; the parseInt below succeeds for every entry because every key in
		// lstOrderType is a numeric string.
		request.xtype = -1;

		if (galleryOrderType != null && orderTypeAdapter != null
				&& lstOrderType.get(galleryOrderType.getSelectedItemPosition()).key!=""){
			request.xtype = Integer.parseInt(lstOrderType.get(galleryOrderType.getSelectedItemPosition()).key);
		}
				 
		// Status, page index and page size are the same for every request; only account, dates,
		// symbol and type vary.
		request.status = -1;
		request.pageIndex=0;
		request.pageSize=0;		
		
		TradingAPIClient.getInstance().FO_UF_RIR_GetHistory(request, new APICallBack<FO_UF_RIR_GetHistoryOrStatusResponse>() {
			public void onSuccess(FO_UF_RIR_GetHistoryOrStatusResponse response) {
				// The loading indicator is hidden before either outcome. On error the cache stays
				// untouched, so the handler's refresh shows the previous result.
				mHandler.sendEmptyMessage(HIDE_LOADING);
				if (response.hasError()) {
					responseErr = response.getErrorString(); 
					mHandler.sendEmptyMessage(MSG_SET_ERR);
					return;
				}
				// The cache is stored before LOAD_DATA is posted, so the handler's initAdapter
				// reads the new list. A null result with an existing adapter empties the list.
				TradingManager.getInstance().setRIR_Histroy(response.result);
				mHandler.sendEmptyMessage(LOAD_DATA);
				
				// An empty result still replaces the cache; the NoData2 text then appears in the
				// empty view.
				if (response.result == null || response.result.size() == 0) {
 					responseErr = getString(R.string.NoData2);
					mHandler.sendEmptyMessage(MSG_SET_ERR);
				}
			}
			
			public void onFailed(Throwable error) {
				mHandler.sendEmptyMessage(HIDE_LOADING);
				// The message text is set before posting, so the handler shows this string.
				strShowDialog = getString(R.string.ECS2);
				mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
			}
		});
	}

	
	@Override
	public void onClickInternal(View v) {

		
		// The checks are separate ifs rather than one chain, so each id is tested against every
		// branch.
		int id = v.getId();
		if (id == R.id.fo_uf_rir_history_iv_fromDate) {
			mIsFromDate = true;
			setTextDateTime();
		} else if (id == R.id.fo_uf_rir_history_iv_toDate) {
			 mIsFromDate = false;
			 setTextDateTime();
		 }
		if (id == mBtnSearch.getId()) {
			loadRIR_History();
		}
		
		// Visibility is set from the old flag value and then the flag flips, so taps alternate
		// between showing and hiding.
		if (id == R.id.uf_oc_status_btnFilterhisopt) {

			if (!checkfilter) {
				lnFilter.setVisibility(View.VISIBLE);
				lnSearchCancel.setVisibility(View.VISIBLE);
			} else {
				lnFilter.setVisibility(View.GONE);
				lnSearchCancel.setVisibility(View.GONE);				
			}
			checkfilter = !checkfilter;
		} else if (id == btnCancel.getId()) {
			
				// Cancel hides both panels and flips the flag. Starting from a shown panel, the
				// flag returns to false and the next filter tap opens it again.
				lnFilter.setVisibility(View.GONE);
				lnSearchCancel.setVisibility(View.GONE);
				
				checkfilter = !checkfilter;
			
		}
		if(v.getId()==relativeRatioBuy.getId()){
			if (adapter == null) {
				return;
			}
			// The adapter switches first, then the headers name the columns it now shows, so
			// headers and cells keep matching.
			adapter.showUpValue = !adapter.showUpValue;
			if(adapter.showUpValue){
				txtRatio_Stock_Short.setText(getString(R.string.RIR_Executed_Rate));
				txtBuyPrice_InitialStock.setText(getString(R.string.RIR_Offering_Price));
			}else{
				txtRatio_Stock_Short.setText(getString(R.string.RIR_Right_Stock_Short));
				txtBuyPrice_InitialStock.setText(getString(R.string.RIR_Initial_Stock_Units));
			}
			adapter.notifyDataSetChanged();
		}
		// Same pattern as the upper header: the adapter flag flips first, then both lower headers
		// are renamed, and the list is redrawn.
		if(v.getId()==relativeRightStockRegis.getId()){
			// With no adapter there are no rows, so nothing is toggled.
			if (adapter == null) {
				return;
			}
			adapter.showDownValue = !adapter.showDownValue;
			if(adapter.showDownValue){
				txtStockUnits_AmountDebt.setText(getString(R.string.RIR_Right_Stock_Units_Buy));
				txtRegistered_Deposited.setText(getString(R.string.RIR_Registered_Units));
			}else{
				txtStockUnits_AmountDebt.setText(getString(R.string.RIR_Amount_Debt));
				txtRegistered_Deposited.setText(getString(R.string.RIR_Deposited_Amount));
			}
			adapter.notifyDataSetChanged();
		}
	}

	 /**
	  * The range runs from Utils.dateSubtractionDate(7) to Utils.getCurrentDate().
	  */
	 private void setDateDefault() {
		 mEtFromDate.setText(Utils.dateSubtractionDate(7));
		 mEtToDate.setText(Utils.getCurrentDate());
	 }
	 
	 /**
	  * Opens the picker at the date in the chosen field. A field that does not split into three
	  * parts on "/" is reset to its default and the picker stays closed. For text a/b/c, language
	  * id 1 reads a as the day and b as the month; other languages read b as the day and a as the
	  * month. Every part must be an integer for parseInt.
	  */
	 private void setTextDateTime() {
		 int day = 0, month = 0, year = 0;
		 if (mIsFromDate) {
			 String[] fromDate = mEtFromDate.getText().toString().split("/");
			 if (fromDate.length != 3) {
				 mEtFromDate.setText(Utils.dateSubtractionDate(7));
				 return;
			 }
			 if(AppConfig.getInstance().resolveLangId() == 1) {
				 day = Integer.parseInt(fromDate[0]); // day
				 month = Integer.parseInt(fromDate[1]); // month
				 year = Integer.parseInt(fromDate[2]); // year
			 } else {
				 day = Integer.parseInt(fromDate[1]); // day
				 month = Integer.parseInt(fromDate[0]); // month
				 year = Integer.parseInt(fromDate[2]); // year
			 }
		 } else {
			 String[] toDate = mEtToDate.getText().toString().split("/");
			 if (toDate.length != 3) {
				 mEtToDate.setText(Utils.getCurrentDate());
				 return;
			 }
			 if(AppConfig.getInstance().resolveLangId() == 1) {
				 day = Integer.parseInt(toDate[0]); // day
				 month = Integer.parseInt(toDate[1]); // month
				 year = Integer.parseInt(toDate[2]); // year
			 } else {
				 day = Integer.parseInt(toDate[1]); // day
				 month = Integer.parseInt(toDate[0]); // month
				 year = Integer.parseInt(toDate[2]); // year
			 }
		 }
		 
		 // The picker gets day, month and year in that order, then opens; its callbacks then write
		 // the field and reload.
		 mDateTimePicker.initData(day, month, year);
		 mDateTimePicker.showDatePicker();
	 }
	 
	 /**
	  * Written by onFailed and read by the handler under MSG_SHOW_DIALOG.
	  */
	 private String strShowDialog;
	 // Every message also refreshes the list from the cached history.
	 private final Handler mHandler = new Handler() {
		// The no-argument Handler uses the looper of the thread that built the fragment, so view
		// updates posted from the API callbacks run there.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_SET_ERR) {
				tvEmptyElement.setText(responseErr);
			}
			if (msg.what == SHOW_LOADING) {
				showLoadingIndicator();
			}
			if (msg.what == HIDE_LOADING) {
				hideLoadingIndicator();
			}
			if (msg.what == MSG_SHOW_DIALOG) {
				Utils.showErrorMessage(strShowDialog);
			}
			// Runs for each code, even SHOW_LOADING, so the list always shows the latest cached
			// history after any message.
			initAdapter();
		}
	};
	
}
