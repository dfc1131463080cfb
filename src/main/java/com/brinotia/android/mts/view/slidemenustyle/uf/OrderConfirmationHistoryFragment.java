/*
 * Shows the order-confirmation history of the account being viewed, filtered by a date range, an
 * order type, a date basis and a symbol. onCreateView binds the views, sets a default range, then
 * calls loadData. loadData validates the range, builds a request from the inputs and sends it
 * through TradingAPIClient. The callback posts codes to mHandler, which shows or hides loading,
 * builds or refreshes the adapter, and sets the empty-state text. Clicks are dispatched in
 * onClickInternal by view id: date icons open the picker, arrows step the galleries, the filter
 * button toggles the panel, and header taps switch the adapter's alternate columns.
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
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.FO_UF_OC_Get_OrderConfirmationHistoryDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_OC_Get_OrderConfirmationHistoryRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_OC_Get_OrderConfirmationHistoryResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class OrderConfirmationHistoryFragment extends MTSFragment {
	private View view;
	private ListView listView;
	private TextView tvEmptyElement;

	private EditText etFromDate;
	private EditText etToDate;
	private EditText etSearchSymbol;
	private ImageView ivFromDate;
	private ImageView ivToDate;
	private Button btnSearch;
	private Button btnCancel;
	private ImageView btnFilterHis;
	
	private MTSDateTimePicker dateTimePicker;
	/**
	 * A new list is made for every successful response; the adapter keeps whichever list
	 * initAdapter last handed it.
	 */
	private ArrayList<FO_UF_OC_Get_OrderConfirmationHistoryDTO> listOCHistory;

	private OrderConfirmationHistoryAdapter adapter;
	/**
	 * Tells the picker callback which field gets the chosen date; set by the calendar icon taps
	 * before the picker opens.
	 */
	private boolean mIsFromDate;

	private TF_OE_BuySellAdapter orderDateAdapter;
	private TF_OE_BuySellAdapter orderTypeAdapter;
	private Gallery galleryOrderDate;
	private Gallery galleryOrderType;
	/**
	 * Each string list runs parallel to its filter list: index i holds the name of entry i, so one
	 * gallery position indexes both.
	 */
	ArrayList<String> lstStringOrderType;
	ArrayList<OrderConfirmationOrderFilter> lstOrderType;
	ArrayList<String> lstStringOrderDate;
	ArrayList<OrderConfirmationOrderFilter> lstOrderDate;
	private LinearLayout lnFileterT;
	private LinearLayout lnFileterB;
	private LinearLayout lnFileterBB;
	/**
	 * True while the filter panel is showing; flipped by the filter button and by cancel.
	 */
	boolean checkfilter;
	/**
	 * The headers come in pairs (1/2, 3/4, 5/6); tapping one hides it, shows its partner and sets
	 * the matching adapter flag.
	 */
	private View contentHeader1;
	private View contentHeader2;
	private View contentHeader3;
	private View contentHeader4;
	private View contentHeader5;
	private View contentHeader6;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.uf_oc_history_fragment, container,
				false);

		// initView must run first because setDateDefault and loadData use the fields it binds;
		// loadData then reads the dates that setDateDefault wrote.
		initView();
		setDateDefault();
		loadData();

		return view;
	}

	@Override
	protected void reloadDataByAccountType() {
		loadData();
	}

	private void initView() {
		listView = (ListView) view.findViewById(R.id.uf_oc_history_listView);
		// Rows are separated by their alternating backgrounds instead of dividers.
		listView.setDividerHeight(0);
		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
		
		dateTimePicker = (MTSDateTimePicker) view
				.findViewById(R.id.uf_oc_history_datetime_picker);
		
		etFromDate = (EditText) view
				.findViewById(R.id.uf_oc_history_etFromDate);
		etToDate = (EditText) view.findViewById(R.id.uf_oc_history_etToDate);
		
		ivFromDate = (ImageView) view
				.findViewById(R.id.uf_oc_history_ivFromDate);
		ivToDate = (ImageView) view.findViewById(R.id.uf_oc_history_ivToDate);
		
		btnSearch = (Button) view.findViewById(R.id.uf_oc_history_btnSearch);

		btnFilterHis = (ImageView) view
				.findViewById(R.id.uf_oc_status_btnFilterhisopt);
		lnFileterT = (LinearLayout) view.findViewById(R.id.lnFilterT);
		lnFileterB = (LinearLayout) view.findViewById(R.id.lnFilterB);
		lnFileterBB = (LinearLayout) view.findViewById(R.id.lnButtonSearch);
		contentHeader1 = view.findViewById(R.id.contentHeader1);
		// The fragment is the listener; onClickInternal matches each contentHeader id.
		contentHeader1.setOnClickListener(this);
		contentHeader2 = view.findViewById(R.id.contentHeader2);
		contentHeader2.setOnClickListener(this);
		contentHeader3 = view.findViewById(R.id.contentHeader3);
		contentHeader3.setOnClickListener(this);
		contentHeader4 = view.findViewById(R.id.contentHeader4);
		contentHeader4.setOnClickListener(this);
		contentHeader5 = view.findViewById(R.id.contentHeader5);
		contentHeader5.setOnClickListener(this);
		contentHeader6 = view.findViewById(R.id.contentHeader6);
		contentHeader6.setOnClickListener(this);
		btnCancel = (Button) view.findViewById(R.id.uf_oc_his_opt_btnCancel);
		etSearchSymbol = (EditText) view
				.findViewById(R.id.uf_oc_status_etSearchSymbol);
		// AllCaps upper-cases the typed symbol, so request.symbol is sent in capitals.
		etSearchSymbol.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

		/**
		 * Khoi tao Galery Order Type
		 */
		galleryOrderType = (Gallery) view
				.findViewById(R.id.mts_common_combo_gallery);
		lstStringOrderType = new ArrayList<String>();
		lstOrderType = new ArrayList<OrderConfirmationOrderFilter>();
		// Each key is sent as request.side, and the first entry's empty key means all types.
		// loadData indexes this list by gallery position, so the order here is the order shown.
		lstOrderType
				.add(new OrderConfirmationOrderFilter(
						getString(R.string.uf_oc_order_type_all), ""));
		lstOrderType
				.add(new OrderConfirmationOrderFilter(
						getString(R.string.uf_oc_order_type_buy), "B"));
		lstOrderType
				.add(new OrderConfirmationOrderFilter(
						getString(R.string.uf_oc_order_type_sell), "S"));
		lstOrderType
				.add(new OrderConfirmationOrderFilter(
						getString(R.string.uf_oc_order_type_mortgage_sell),
						"M"));
		lstOrderType.add(new OrderConfirmationOrderFilter(
				getString(R.string.uf_oc_order_type_cancel_buy), "4"));
		lstOrderType.add(new OrderConfirmationOrderFilter(
				getString(R.string.uf_oc_order_type_cancel_sell), "5"));
		lstOrderType.add(new OrderConfirmationOrderFilter(
				getString(R.string.uf_oc_order_type_alter_buy), "6"));
		lstOrderType.add(new OrderConfirmationOrderFilter(
				getString(R.string.uf_oc_order_type_alter_sell), "7"));

		for (int i = 0; i < lstOrderType.size(); i++) {
			lstStringOrderType.add(lstOrderType.get(i).name);
		}
		orderTypeAdapter = new TF_OE_BuySellAdapter(getActivity(),
				lstStringOrderType);
		galleryOrderType.setAdapter(orderTypeAdapter);
		// Starts on the first entry, which sends an empty side.
		galleryOrderType.setSelection(0);

		/**
		 * Khoi tao Galery Order date
		 */
		galleryOrderDate = (Gallery) view
				.findViewById(R.id.mts_common_combo_gallery2);
		lstStringOrderDate = new ArrayList<String>();
		lstOrderDate = new ArrayList<OrderConfirmationOrderFilter>();
		// loadData turns the "O" entry into filterType 1 and the "R" entry into 0.
		lstOrderDate.add(new OrderConfirmationOrderFilter(
				getString(R.string.uf_oc_filter_register), "R"));
		lstOrderDate.add(new OrderConfirmationOrderFilter(
				getString(R.string.uf_oc_filter_order), "O"));
		for (int i = 0; i < lstOrderDate.size(); i++) {
			lstStringOrderDate.add(lstOrderDate.get(i).name);
		}
		orderDateAdapter = new TF_OE_BuySellAdapter(getActivity(),
				lstStringOrderDate);
		galleryOrderDate.setAdapter(orderDateAdapter);
		// Starts on the "R" entry, so filterType 0 is sent until the user changes it.
		galleryOrderDate.setSelection(0);
		// Runs last because the listeners use the galleries and lists built above.
		initListener();
	}

	private void initListener() {
		ivFromDate.setOnClickListener(this);
		ivToDate.setOnClickListener(this);

		btnFilterHis.setOnClickListener(this);

		// showDateTime writes to the field picked by mIsFromDate; hideDateTime starts a new
		// search, so closing the picker reloads the list.
		dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {

			@Override
			public void showDateTime(String result) {
				if (mIsFromDate) {
					etFromDate.setText(result);
				} else {
					etToDate.setText(result);
				}
			}

			@Override
			public void hideDateTime() {
				loadData();
			}
		});

		btnSearch.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		view.findViewById(R.id.mts_common_combo_btnLeft).setOnClickListener(
				this);
		view.findViewById(R.id.mts_common_combo_btnRight).setOnClickListener(
				this);

		view.findViewById(R.id.mts_common_combo_btnLeft2).setOnClickListener(
				this);
		view.findViewById(R.id.mts_common_combo_btnRight2).setOnClickListener(
				this);
	}

	/**
	 * Message codes handled by mHandler; the callback posts them, so view changes run on the
	 * Handler's thread.
	 */
	protected static final int MSG_SET_ERR = 4;
	/**
	 * Written by the callback before MSG_SET_ERR is posted and read when the handler runs.
	 */
	private String responseErr;
	private final int LOAD_DATA = 1;
	private final int SHOW_LOADING = 2;
	private final int HIDE_LOADING = 3;

	/**
	 * The no-argument Handler uses the Looper of the thread that creates the fragment.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The checks are separate, and each code matches exactly one of them.
			if (msg.what == SHOW_LOADING)
				showLoadingIndicator();
			if (msg.what == HIDE_LOADING)
				hideLoadingIndicator();
			if (msg.what == LOAD_DATA)
				initAdapter();

			if (msg.what == MSG_SET_ERR)
				tvEmptyElement.setText(responseErr);
		}
	};

	/**
	 * The first load creates the adapter; later loads swap its list and notify it. setAdapter runs
	 * every time, and an empty list hides the ListView in favour of tvEmptyElement.
	 */
	private void initAdapter() {
		if (adapter == null) {
			adapter = new OrderConfirmationHistoryAdapter(listOCHistory);
		} else {
			adapter.setDatas(listOCHistory);
			adapter.notifyDataSetChanged();
		}
		listView.setAdapter(adapter);
		if (listOCHistory.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			tvEmptyElement.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			tvEmptyElement.setVisibility(View.VISIBLE);
		}
	}

	private void setDateDefault() {
		// From-date is 1825 days (5 × 365) before today, and to-date is today.
		etFromDate.setText(Utils.dateSubtractionDate(1825));
		etToDate.setText(Utils.getCurrentDate());
	}

	private void loadData() {
		// The keyboard is hidden before validation, so it closes even when the range is rejected.
		Utils.hidekeyboard(getActivity());
		// An invalid range returns quietly: no request is sent and no loading indicator is shown.
		if (!Utils.validateFrom_ToDateRange(etFromDate.getText().toString(),
				etToDate.getText().toString())) {
			return;
		}

		// Loading is shown before the request; both callback paths post HIDE_LOADING.
		mHandler.sendEmptyMessage(SHOW_LOADING);
		FO_UF_OC_Get_OrderConfirmationHistoryRequest request = new FO_UF_OC_Get_OrderConfirmationHistoryRequest();
		request.accountNo = this.getCurrentAccountViewed();
		request.realCustomerId = AccountManager.getInstance()
				.getTargetCustomerId();

		request.beginDate = Utils.parseDate(etFromDate.getText().toString());
		request.endDate = Utils.parseDate(etToDate.getText().toString());
		// Always asks for the first page of 20 rows, with order status 0.
		request.pageIndex = 0;
		request.pageSize = 20;
		request.orderStatus = 0;

		request.side = "";
		// side stays empty unless the gallery is set up; otherwise it is the key at the selected
		// position, e.g. position 2 gives "S".
		if (galleryOrderType != null && orderTypeAdapter != null) {
			request.side = lstOrderType
					.get(galleryOrderType.getSelectedItemPosition()).key;
		}

		if (galleryOrderDate != null) {
			if (lstOrderDate.get(galleryOrderDate.getSelectedItemPosition()).key == "O") {
				request.filterType = 1;
			} else {
				request.filterType = 0;
			}
		}

		// Sent as typed (upper-cased by the filter) and may be empty.
		request.symbol = etSearchSymbol.getText().toString();
		TradingAPIClient.getInstance().FO_UF_OC_Get_OrderConfirmationHistory(
				request,
				new APICallBack<FO_UF_OC_Get_OrderConfirmationHistoryResponse>() {

					@Override
					public void onSuccess(
							FO_UF_OC_Get_OrderConfirmationHistoryResponse value) {
						// Loading is hidden first, whatever the response holds.
						mHandler.sendEmptyMessage(HIDE_LOADING);
						// A server error sets the message, but processing goes on, so the list is
						// still rebuilt below.
						if (value.hasError()) {
							responseErr = value.getErrorString();
							mHandler.sendEmptyMessage(MSG_SET_ERR);
						}

						// Starts empty, so a null result still leaves initAdapter a non-null list
						// to show.
						listOCHistory = new ArrayList<FO_UF_OC_Get_OrderConfirmationHistoryDTO>();
						if (value.result != null) {
							listOCHistory.addAll(value.result);
							mHandler.sendEmptyMessage(LOAD_DATA);
						}

						// When the result is null or empty, the list shows as empty and the
						// message text becomes NoData2, replacing any error text set above.
						if (value.result == null || value.result.size() == 0) {
							mHandler.sendEmptyMessage(LOAD_DATA);
							responseErr = MTSHelper
									.getString(R.string.NoData2);
							mHandler.sendEmptyMessage(MSG_SET_ERR);
						}
					}

					@Override
					public void onFailed(Throwable th) {
						// On failure only the indicator is hidden; the list and message keep their
						// previous state.
						mHandler.sendEmptyMessage(HIDE_LOADING);
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the picker callback so it stops writing to this fragment's fields after destroy.
		dateTimePicker.unRegisterDateTimeDisplay();
	}

	@Override
	protected void onClickInternal(View v) {
		int id = v.getId();
		// The id checks are separate ifs; each compares against one control's id.
		if (id == ivFromDate.getId()) {
			// mIsFromDate is set before the picker opens so showDateTime writes to the right
			// field; the boolean also tells Utils which field is being edited.
			mIsFromDate = true;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate,
					true);
		}

		if (id == ivToDate.getId()) {
			mIsFromDate = false;
			Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate,
					false);
		}

		if (id == btnSearch.getId()) {
			loadData();
		}
		// Cancel hides the panel and flips checkfilter; from the shown state that returns it to
		// false, so the next filter tap opens the panel.
		if (id == btnCancel.getId()) {
			lnFileterT.setVisibility(View.GONE);
			lnFileterB.setVisibility(View.GONE);
			lnFileterBB.setVisibility(View.GONE);
			checkfilter = !checkfilter;
		}
		if (id == btnFilterHis.getId()) {
			// When checkfilter is true the panel is showing and gets hidden, otherwise it gets
			// shown; the flag then flips.
			if (checkfilter){
				lnFileterT.setVisibility(View.GONE);
				lnFileterB.setVisibility(View.GONE);
				lnFileterBB.setVisibility(View.GONE);
			}else{
				lnFileterT.setVisibility(View.VISIBLE);
				lnFileterB.setVisibility(View.VISIBLE);
				lnFileterBB.setVisibility(View.VISIBLE);
			}
			checkfilter = !checkfilter;
		}

		/**
		 * Order Type
		 */
		if (id == R.id.mts_common_combo_btnLeft
				&& galleryOrderType.getSelectedItemPosition() > 0) {
			galleryOrderType.setSelection(galleryOrderType
					.getSelectedItemPosition() - 1);
		}
		if (id == R.id.mts_common_combo_btnRight
				&& galleryOrderType.getSelectedItemPosition() < (lstStringOrderType
						.size() - 1)) {
			galleryOrderType.setSelection(galleryOrderType
					.getSelectedItemPosition() + 1);
		}

		/**
		 * Order date
		 */
		if (id == R.id.mts_common_combo_btnLeft2
				&& galleryOrderDate.getSelectedItemPosition() > 0) {

			galleryOrderDate.setSelection(galleryOrderDate
					.getSelectedItemPosition() - 1);
		}
		if (id == R.id.mts_common_combo_btnRight2
				&& galleryOrderDate.getSelectedItemPosition() < (lstStringOrderDate
						.size() - 1)) {
			galleryOrderDate.setSelection(galleryOrderDate
					.getSelectedItemPosition() + 1);

		}
		
		// Before the first response the adapter is null, so only the headers switch; afterwards
		// the adapter rebuilds its rows with the matching cell.
		if(id == R.id.contentHeader1){
			contentHeader1.setVisibility(View.GONE);
			contentHeader2.setVisibility(View.VISIBLE);
			if(adapter != null){
				adapter.showContentValue1(false);
			}
		}else if(id == R.id.contentHeader2){
			contentHeader1.setVisibility(View.VISIBLE);
			contentHeader2.setVisibility(View.GONE);
			if(adapter != null){
				adapter.showContentValue1(true);
			}
		}else if(id == R.id.contentHeader3){
			contentHeader3.setVisibility(View.GONE);
			contentHeader4.setVisibility(View.VISIBLE);
			if(adapter != null){
				adapter.showContentValue3(false);
			}
		}else if(id == R.id.contentHeader4){
			contentHeader3.setVisibility(View.VISIBLE);
			contentHeader4.setVisibility(View.GONE);
			if(adapter != null){
				adapter.showContentValue3(true);
			}
		}else if(id == R.id.contentHeader5){
			contentHeader5.setVisibility(View.GONE);
			contentHeader6.setVisibility(View.VISIBLE);
			if(adapter != null){
				adapter.showContentValue5(false);
			}
		}else if(id == R.id.contentHeader6){
			contentHeader5.setVisibility(View.VISIBLE);
			contentHeader6.setVisibility(View.GONE);
			if(adapter != null){
				adapter.showContentValue5(true);
			}
		}
	}

	@Override
	public int getUniqueId() {
		// The constant identifying this screen to the MTSFragment framework.
		return MTSConstant.FRAGMENT_ORDER_CONFIRM_HIS;
	}
}
