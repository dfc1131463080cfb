/*
 * Shows the viewed account's order history as a paged list, filtered by a status tab, a date
 * range, a symbol box and three galleries (side, status, channel). initView builds the filter
 * lists and listener() wires the controls. Every load goes through loadOrders, which reads those
 * controls into a TF_OH_OrderHistoryRequest and sends it through TradingAPIClient. The reply is
 * kept in orderHistorys and passed to notifyData, and updateData binds it to an
 * OrderHistoryAdapter. Paging state (currentPage, isFull, flag_loading) is shared by the scroll
 * listener, the tab handler and loadOrders, and the callbacks report errors by writing a field and
 * posting a message to mHandler.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_CM_OH_GetListChannelDataDto;
import com.brinotia.android.mts.dto.trading.TF_OH_OrderHistoryDataDto;
import com.brinotia.android.mts.dto.trading.TF_OH_OrderHistoryRequest;
import com.brinotia.android.mts.dto.trading.TF_OH_OrderHistoryResponse;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;
import com.brinotia.android.mts.view.slidemenustyle.uf.OrderConfirmationOrderFilter;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class OrderHistoryFragment extends MTSFragment implements
		RadioGroup.OnCheckedChangeListener {
	private View view;
	// view for orders list
	private RadioGroup segmentTodayOrders;

	private ListView listOrderHistory;
	private TextView tvEmptyElement;

	private LinearLayout lnFilter;
	private Button btnCancel;

	private MTSDateTimePicker dateTimePicker;

	private ImageView imgFromDate;
	private ImageView imgToDate;

	private EditText edtFromDate;
	private EditText edtToDate;
	private EditText edtSearchSymbol;

	private RelativeLayout relativeView;

	private Button btnSearchOrderHistory;

	/**
	 * Rows currently bound to the list; replaced on a fresh load and appended to on a load-more,
	 * so it must be non-null before any load-more reply arrives.
	 */
	private ArrayList<TF_OH_OrderHistoryDataDto> orderHistorys;

	/**
	 * Created on the first LOAD_DATA or ADD_DATA and reused afterwards through setData.
	 */
	private OrderHistoryAdapter adapter;

	/**
	 * Message codes for mHandler, kept apart from the other what values (2, 3 and 4) it handles.
	 */
	private final int SHOW_LOADING = 5;
	private final int HIDE_LOADING = 6;

	/**
	 * Hold the date fields' text after Utils.parseDate, as sent in the request's beginDate and
	 * endDate.
	 */
	private String fromDate = "";
	private String toDate = "";

	private ImageView btnFilterhisorder;
	/**
	 * Tracks whether the filter panel is showing; the filter icon and the cancel button both flip
	 * it together with lnFilter's visibility.
	 */
	private boolean isFilter;

	/**
	 * Set by onClickInternal before the picker opens, so showDateTime knows which of the two date
	 * fields to write.
	 */
	private boolean mIsFromDate;
	/**
	 * Index of the status tab used for loading (0 All to 4 Amended); onCheckedChanged changes it
	 * and the other callers pass it to loadOrders.
	 */
	private int selectedFilter = 0;
	private Gallery galleryOrderType, galleryOrderChanel;

	/**
	 * Set by the scroll listener when it asks for the next page and cleared when that page is
	 * handled, on failure or error, and on a fresh load.
	 */
	private boolean flag_loading = false;
	/**
	 * Becomes true when a reply holds fewer than pageSize rows, which ends paging until a fresh
	 * load resets it.
	 */
	private boolean isFull = false;
	/**
	 * One-based page index sent as pageIndex; incremented by the scroll listener and reset to 1 on
	 * every fresh load.
	 */
	private int currentPage = 1;
	/**
	 * Filled with "All" and then the server's channel source names each time updateData gets
	 * CHANNEL_KEY.
	 */
	private ArrayList<String> channelList;

	public static boolean forceReloadData;

	/**
	 * Footer row holding the spinner that shows while the next page is loading.
	 */
	private View listviewFooter;
	private ProgressBar listviewProgressBar;

	private Gallery galleryStatus;
	/**
	 * Each filter list pairs a display name with the key sent to the server; the matching string
	 * list feeds the gallery, so gallery position i maps to entry i.
	 */
	ArrayList<OrderConfirmationOrderFilter> lstOrderType;
	ArrayList<String> lstStringOrderType;

	ArrayList<OrderConfirmationOrderFilter> lstStatus;
	ArrayList<String> lstStringStatus;

	private TF_OE_BuySellAdapter orderTypeAdapter;
	private TF_OE_BuySellAdapter statusAdapter;
	private TF_OE_BuySellAdapter orderChanelAdapter;
	ArrayList<OrderConfirmationOrderFilter> lstOrderChanel;
	ArrayList<String> lstStringOrderChanel;

	/**
	 * Inflates the layout and the footer, builds the controls and returns the root; loading itself
	 * is left to onResume.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mts_slidemenu_trading_order_history,
				container, false);
		listviewFooter = inflater.inflate(R.layout.listview_footer, null);
		// Created before initView, which requests the channel list whose handling in updateData
		// clears and fills it.
		channelList = new ArrayList<String>();
		initView();
		forceReloadData = false;
		return view;
	}

	/**
	 * Every return to the foreground reloads page one with the current tab and filters.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadOrders(selectedFilter, false);
	}

	/**
	 * A change of account type reloads page one for the current tab.
	 */
	@Override
	protected void reloadDataByAccountType() {
		loadOrders(selectedFilter, false);
	}

	/**
	 * Finds the views, seeds the dates and builds the three galleries, then sets the tab and wires
	 * the listeners.
	 */
	private void initView() {
		// Reset here so checkOptionMenu always checks the All tab when the view is built.
		Enums.INDEX_OPTION_ORDER_HISTORY = 0;
		segmentTodayOrders = (RadioGroup) view
				.findViewById(R.id.segment_orders_history);

		dateTimePicker = (MTSDateTimePicker) view
				.findViewById(R.id.oh_his_datePicker);

		imgFromDate = (ImageView) view
				.findViewById(R.id.tf_oh_date_from_order_history);
		imgToDate = (ImageView) view
				.findViewById(R.id.tf_oh_date_to_order_history);

		edtFromDate = (EditText) view.findViewById(R.id.tf_oh_from_date_history);
		edtToDate = (EditText) view.findViewById(R.id.tf_oh_to_date_history);

		// initialize default search criteria
		edtFromDate.setText(Utils.dateSubtractionDate(7));
		edtToDate.setText(Utils.getCurrentDate());

		// The picker writes the chosen date into the field chosen by mIsFromDate, and closing it
		// starts a fresh load with whatever dates are then in the fields.
		dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {

			@Override
			public void showDateTime(String selectedDate) {
				if (mIsFromDate) {
					edtFromDate.setText(selectedDate);
				} else {
					edtToDate.setText(selectedDate);
				}
			}

			@Override
			public void hideDateTime() {
				loadOrders(selectedFilter, false);
			}
		});

		edtSearchSymbol = (EditText) view
				.findViewById(R.id.tf_oh_order_history_symbol_search);
		// Letters typed into the symbol box become upper case; loadOrders trims the text before
		// sending it.
		edtSearchSymbol.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

		listOrderHistory = (ListView) view.findViewById(R.id.orderHistoryListView);
		listOrderHistory.setDividerHeight(0);

		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
		listOrderHistory.setEmptyView(tvEmptyElement);

		// Added before any adapter is set, so the footer spinner sits under the rows; it starts
		// visible and is hidden by the early returns in loadOrders and by ADD_DATA.
		listOrderHistory.addFooterView(listviewFooter);
		listviewProgressBar = (ProgressBar) listviewFooter
				.findViewById(R.id.listview_footer_progressBar);
		listviewProgressBar.setVisibility(View.VISIBLE);

		btnSearchOrderHistory = (Button) view
				.findViewById(R.id.tf_oh_order_history_search);

		relativeView = (RelativeLayout) view.findViewById(R.id.tf_oh_history_view);

		// The Done key on the from-date field only closes the keyboard and does not reload.
		edtFromDate
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							hideKeyboard();
							return true;
						}
						return false;
					}
				});

		btnFilterhisorder = (ImageView) view
				.findViewById(R.id.uf_oc_status_btnFilterhisorder);
		lnFilter = (LinearLayout) view.findViewById(R.id.lnFilterOrderHis);
		btnCancel = (Button) view.findViewById(R.id.uf_oc_his_opt_btnCancel);

		// order type
		galleryOrderType = (Gallery) view
				.findViewById(R.id.mts_common_combo_gallery);
		lstStringOrderType = new ArrayList<String>();
		lstOrderType = new ArrayList<OrderConfirmationOrderFilter>();
		// Side filter: the first entry's key is the empty string, the others "B" and "S", and
		// position 0 is selected.
		lstOrderType.add(new OrderConfirmationOrderFilter(
				getString(R.string.uf_oc_order_type_all), ""));
		lstOrderType.add(new OrderConfirmationOrderFilter(
				getString(R.string.uf_oc_order_type_buy), "B"));
		lstOrderType.add(new OrderConfirmationOrderFilter(
				getString(R.string.uf_oc_order_type_sell), "S"));

		// Copies the names in list order so gallery positions line up with lstOrderType entries.
		for (int i = 0; i < lstOrderType.size(); i++) {
			lstStringOrderType.add(lstOrderType.get(i).name);
		}

		orderTypeAdapter = new TF_OE_BuySellAdapter(getActivity(), lstStringOrderType);
		orderTypeAdapter.setFont(9);
		galleryOrderType.setAdapter(orderTypeAdapter);
		galleryOrderType.setSelection(0);

		// order status
		galleryStatus = (Gallery) view.findViewById(R.id.mts_common_combo_gallery3);
		lstStringStatus = new ArrayList<String>();
		lstStatus = new ArrayList<OrderConfirmationOrderFilter>();

		// Status keys are numeric strings ("-1" and "1" to "10") because loadOrders passes the
		// selected key to Integer.parseInt; a key that is not a number would throw there.
		lstStatus.add(new OrderConfirmationOrderFilter(
				getString(R.string.uf_oc_order_type_all),
				"-1"));
		lstStatus
				.add(new OrderConfirmationOrderFilter(
						getString(R.string.mts_trading_order_searching_spending_button),
						"1"));
		lstStatus
				.add(new OrderConfirmationOrderFilter(
						getString(R.string.mts_trading_order_searching_matched_button),
						"2"));
		lstStatus.add(new OrderConfirmationOrderFilter(
				getString(R.string.TO_OrderInfo_StatusRejected),
				"3"));
		lstStatus
				.add(new OrderConfirmationOrderFilter(
						getString(R.string.mts_trading_order_searching_cancelled_button),
						"4"));
		lstStatus.add(new OrderConfirmationOrderFilter(
				getString(R.string.MT_Status_Expired), "5"));

		lstStatus.add(new OrderConfirmationOrderFilter(
				getString(R.string.TO_OrderInfo_StatusSemiMatched),
				"6"));
		lstStatus
				.add(new OrderConfirmationOrderFilter(
						getString(R.string.CA_Status_Complete),
						"7"));
		lstStatus
				.add(new OrderConfirmationOrderFilter(
						getString(R.string.mts_trading_order_searching_canceling_button),
						"8"));

		lstStatus.add(new OrderConfirmationOrderFilter(
				getString(R.string.MT_Status_Editing),
				"9"));

		lstStatus.add(new OrderConfirmationOrderFilter(
				getString(R.string.MT_Status_Edited),
				"10"));

		for (int i = 0; i < lstStatus.size(); i++) {
			lstStringStatus.add(lstStatus.get(i).name);
		}

		statusAdapter = new TF_OE_BuySellAdapter(getActivity(), lstStringStatus);
		statusAdapter.setFont(9);
		galleryStatus.setAdapter(statusAdapter);
		galleryStatus.setSelection(0);

		// order chanel
		galleryOrderChanel = (Gallery) view
				.findViewById(R.id.mts_common_combo_gallery2);
		lstStringOrderChanel = new ArrayList<String>();
		lstOrderChanel = new ArrayList<OrderConfirmationOrderFilter>();
		// Channel filter: the first entry's key is the empty string, the others single letters, in
		// the same order as the gallery's names.
		lstOrderChanel.add(new OrderConfirmationOrderFilter(
				getString(R.string.uf_oc_order_type_all), ""));
		lstOrderChanel.add(new OrderConfirmationOrderFilter(
				getString(R.string.ChanelType_H), "H"));
		lstOrderChanel.add(new OrderConfirmationOrderFilter(
				getString(R.string.ChanelType_I), "I"));
		lstOrderChanel.add(new OrderConfirmationOrderFilter(
				getString(R.string.ChanelType_B), "B"));
		lstOrderChanel.add(new OrderConfirmationOrderFilter(
				getString(R.string.ChanelType_M), "M"));
		lstOrderChanel.add(new OrderConfirmationOrderFilter(
				getString(R.string.ChanelType_W), "W"));
		lstOrderChanel.add(new OrderConfirmationOrderFilter(
				getString(R.string.ChanelType_O), "O"));

		for (int i = 0; i < lstOrderChanel.size(); i++) {
			lstStringOrderChanel.add(lstOrderChanel.get(i).name);
		}

		orderChanelAdapter = new TF_OE_BuySellAdapter(getActivity(),
				lstStringOrderChanel);
		orderChanelAdapter.setFont(9);
		galleryOrderChanel.setAdapter(orderChanelAdapter);
		galleryOrderChanel.setSelection(0);
		// The channel request is sent once per view build; its result reaches updateData under
		// CHANNEL_KEY.
		loadChanellist();
		// checkOptionMenu runs before listener(), so its check() does not reach onCheckedChanged;
		// the first load comes from onResume.
		checkOptionMenu();
		listener();
	}

	/**
	 * Routes the click listeners to this fragment, where onClickInternal tells them apart by view
	 * id, and sets the list's item, scroll and symbol-search handlers.
	 */
	private void listener() {
		imgFromDate.setOnClickListener(this);
		imgToDate.setOnClickListener(this);
		relativeView.setOnClickListener(this);

		btnSearchOrderHistory.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		segmentTodayOrders.setOnCheckedChangeListener(this);

		btnFilterhisorder.setOnClickListener(this);

		// A tap opens the detail screen with the row's fields, plus the account now viewed, copied
		// into its arguments.
		listOrderHistory
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The row object is taken from the list's own data at the tapped position,
						// so it is the DTO that the adapter shows.
						TF_OH_OrderHistoryDataDto item = (TF_OH_OrderHistoryDataDto) parent
								.getItemAtPosition(position);
						OrderHistoryDetailActivity ohDetail = new OrderHistoryDetailActivity();

						Bundle data = new Bundle();
						data.putString("id", item.orderNo);
						data.putString("customerId", item.customerId);
						data.putString("account", getCurrentAccountViewed());
						data.putString("status", item.orderStatus);
						data.putLong("volume", item.volume);
						data.putLong("matchedVol", item.matchVolume);
						data.putLong("canceledVol", item.cancelVolume);
						data.putDouble("price", item.price);
						data.putString("conditionPrice", item.conditionPrice);
						data.putDouble("matchedPrice", item.matchPrice);

						data.putDouble("fee", item.commission);
						data.putDouble("tax", item.tax);
						data.putDouble("total", item.totalValue);
						data.putString("sendTime", item.orderTime);
						data.putString("cancelTime", item.cancelTime);
						data.putString("channel", item.channel);
						data.putString("side", item.side);
						data.putString("symbol", item.symbol);

						ohDetail.setArguments(data);
						MTSMainActivity.switchContent(ohDetail, true);
					}
				});

		// Reaching the bottom of the list asks for the next page.
		listOrderHistory
				.setOnScrollListener(new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {
						// The sum equals the total only when the last item, the footer included,
						// is on screen; the zero check skips a list with no items at all.
						if ((firstVisibleItem + visibleItemCount == totalItemCount)
								&& totalItemCount != 0) {
							// flag_loading blocks repeat page requests while one is in flight; it
							// is cleared when ADD_DATA is handled in updateData, when the request
							// fails or gets an error reply, and on a fresh load. currentPage
							// is incremented before the request is sent.
							if (!flag_loading) {
								flag_loading = true;
								listviewProgressBar.setVisibility(View.VISIBLE);
								currentPage++;
								loadOrders(selectedFilter, true);
							}
						}
					}
				});

		// Done in the symbol box closes the keyboard and reloads page one with the symbol as
		// typed.
		edtSearchSymbol
				.setOnEditorActionListener((new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							hideKeyboard();
							loadOrders(selectedFilter, false);
							return true;
						}
						return false;
					}
				}));

		// Left and right arrows for the three galleries; the suffix-less pair moves side, 2 moves
		// channel and 3 moves status.
		view.findViewById(R.id.mts_common_combo_btnLeft)
				.setOnClickListener(this);
		view.findViewById(R.id.mts_common_combo_btnRight).setOnClickListener(
				this);

		view.findViewById(R.id.mts_common_combo_btnLeft2).setOnClickListener(
				this);
		view.findViewById(R.id.mts_common_combo_btnRight2).setOnClickListener(
				this);

		view.findViewById(R.id.mts_common_combo_btnLeft3).setOnClickListener(
				this);
		view.findViewById(R.id.mts_common_combo_btnRight3).setOnClickListener(
				this);
	}

	/**
	 * Checks the tab button that matches the shared index; an index outside 0 to 4 leaves the
	 * group as it is.
	 */
	private void checkOptionMenu() {
		switch (Enums.INDEX_OPTION_ORDER_HISTORY) {
		case 0:
			segmentTodayOrders.check(R.id.btn_history_all);
			break;
		case 1:
			segmentTodayOrders.check(R.id.btn_history_matched);
			break;
		case 2:
			segmentTodayOrders.check(R.id.btn_history_rejected);
			break;
		case 3:
			segmentTodayOrders.check(R.id.btn_history_cancel_deal);
			break;
		case 4:
			segmentTodayOrders.check(R.id.btn_history_change);
			break;
		default:
			break;
		}
	}

	/**
	 * Every segment change resets paging. A reload only happens when the selection actually
	 * differs from selectedFilter, the tab whose order status loadOrders asks for.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (group == segmentTodayOrders) {
			currentPage = 1;
			isFull = false;
			if (checkedId == R.id.btn_history_all) {
				hideKeyboard();
				Enums.INDEX_OPTION_ORDER_HISTORY = 0;
				if (selectedFilter != 0) {
					selectedFilter = 0;
					loadOrders(selectedFilter, false);
				}
			}
			if (checkedId == R.id.btn_history_matched) {
				hideKeyboard();
				Enums.INDEX_OPTION_ORDER_HISTORY = 1;
				if (selectedFilter != 1) {
					selectedFilter = 1;
					loadOrders(selectedFilter, false);
				}
			}
			if (checkedId == R.id.btn_history_rejected) {
				hideKeyboard();
				Enums.INDEX_OPTION_ORDER_HISTORY = 2;
				if (selectedFilter != 2) {
					selectedFilter = 2;
					loadOrders(selectedFilter, false);
				}
			}
			if (checkedId == R.id.btn_history_cancel_deal) {
				hideKeyboard();
				Enums.INDEX_OPTION_ORDER_HISTORY = 3;
				if (selectedFilter != 3) {
					selectedFilter = 3;
					loadOrders(selectedFilter, false);
				}
			}
			if (checkedId == R.id.btn_history_change) {
				hideKeyboard();
				Enums.INDEX_OPTION_ORDER_HISTORY = 4;
				if (selectedFilter != 4) {
					selectedFilter = 4;
					loadOrders(selectedFilter, false);
				}
			}
		}
	}

	/**
	 * Asks TradingManager for the order channels; the reply arrives in updateData under
	 * CHANNEL_KEY.
	 */
	private void loadChanellist() {
		TradingManager.getInstance().TF_OH_OrderChannel(
				callBackRequest.key(CHANNEL_KEY));
	}

	/**
	 * TXcode is the tab (0 All, 1 Matched, 2 Rejected, 3 Cancelled, 4 Amended): a tab other than
	 * All asks for its own order status, All for the status gallery's. The rest of the request is
	 * built from the date fields, the symbol box and the other two gallery selections. With isLoadMore false the result replaces orderHistorys,
	 * and with true it is appended to it. Paging is driven by currentPage and isFull; a call with
	 * isLoadMore false resets both, and the loading flag, before it searches.
	 */
	private void loadOrders(int TXcode, Boolean isLoadMore) {
		if (!isLoadMore) {
			currentPage = 1;
			isFull = false;
			flag_loading = false;
		}

		// Once a short page has been received, no further load-more request is sent until
		// currentPage and isFull are reset by a fresh load.
		if (isFull) {
			listviewProgressBar.setVisibility(View.GONE);
			return;
		}

		// For BROKER with no default account is expected no data
		if (AccountManager.getInstance().getIsBrokerAccount()
				&& AccountManager.getInstance().getDefaultAccountId() == null) {
			listviewProgressBar.setVisibility(View.GONE);
			return;
		}

		// Both date checks run on the raw field text; if the first fails nothing is shown, while
		// the second shows the ECI380 message.
		if (!Utils
				.validateFrom_ToDateRange(edtFromDate.getText().toString(),
						edtToDate.getText().toString())) {
			listviewProgressBar.setVisibility(View.GONE);
			return;
		}

		// The parsed dates are stored before the range check, so they change even when that check
		// stops the request.
		fromDate = Utils.parseDate(edtFromDate.getText().toString());
		toDate = Utils.parseDate(edtToDate.getText().toString());

		if (!Utils.isValidSearchDateRange(edtFromDate.getText().toString(),
				edtToDate.getText().toString())) {
			listviewProgressBar.setVisibility(View.GONE);
			Utils.showErrorMessage(this.getString(R.string.ECI380));
			return;
		}

		// Reached only when all early checks pass, so every sent request shows the waiting dialog.
		MTSHelper.showWaitingDialog();
		TF_OH_OrderHistoryRequest request = new TF_OH_OrderHistoryRequest();

		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.accountNo = getCurrentAccountViewed();
		request.beginDate = fromDate;
		request.endDate = toDate;
		// Each filter is read as the key at the gallery's selected position; a gallery at position
		// 0 sends that list's first key.
		request.channel = lstOrderChanel.get(
				galleryOrderChanel.getSelectedItemPosition()).key;

		request.side = lstOrderType.get(galleryOrderType.getSelectedItemPosition())
				.key;
		request.pageIndex = currentPage;
		// Page size 10 must match the fewer-than-10 test in onSuccess that marks the last page.
		request.pageSize = 10;

		request.symbol = edtSearchSymbol.getText().toString().trim();
		request.targetCustomerId = AccountManager.getInstance()
				.getTargetCustomerId();
		// Tabs 1 to 4 map to keys "2", "3", "4" and "10"; tab 0 uses the status gallery instead.
		// Example: TXcode 3 picks index 2, giving 4; TXcode 0 with the gallery at position 0 gives
		// -1.
		int OrderStatus = Integer.parseInt(TXcode > 0 ? new String[]{"2", "3", "4", "10"}[TXcode - 1]
				: lstStatus.get(galleryStatus.getSelectedItemPosition()).key);
		request.orderStatus = OrderStatus;
		// Results and errors are handed to mHandler or notifyData rather than drawn here, with
		// responseErr and responseMsg set before their messages are sent.
		TradingAPIClient.getInstance().TF_OH_OrderHistory(request,
				new APICallBack<TF_OH_OrderHistoryResponse>() {

					@Override
					public void onSuccess(TF_OH_OrderHistoryResponse data) {
						mHandler.sendEmptyMessage(HIDE_LOADING);
						// Any error clears flag_loading; code "614" stops there, and any other
						// error's text goes to the empty-list view through MSG_SET_ERR.
						if (data.hasError()) {
							flag_loading = false;
							if (data.retCode.equals("614")) {
								return;
							}
							responseErr = data.getErrorString();
							mHandler.sendEmptyMessage(MSG_SET_ERR);
						} else {
							// Example: a reply of 7 rows sets isFull, so the next bottom scroll
							// gets no request; a reply of exactly 10 lets one more page be asked
							// for.
							if (data.result != null && data.result.size() < 10) {
								isFull = true;
							}
							// The isLoadMore captured for this request decides whether its rows
							// replace the list or are added after the current ones.
							if (!isLoadMore) {
								orderHistorys = data.result;
								notifyData(LOAD_DATA);
							} else {
								// Rows are appended to the same list the adapter already holds,
								// then ADD_DATA refreshes it and clears the load-more flag.
								orderHistorys.addAll(data.result);
								notifyData(ADD_DATA);
							}
						}
					}

					// A failed call clears the load-more flag and shows the ECS2 text as an error
					// message through MSG_TOAST.
					@Override
					public void onFailed(Throwable throwable) {
						flag_loading = false;
						mHandler.sendEmptyMessage(HIDE_LOADING);
						responseMsg = getResources().getString(R.string.ECS2);
						mHandler.sendEmptyMessage(MSG_TOAST);
					}
				});
	}

	/**
	 * Handles the keys this fragment passes on: CHANNEL_KEY rebuilds channelList, and LOAD_DATA or
	 * ADD_DATA bind orderHistorys to the list.
	 */
	@Override
	protected void updateData(int key) {
		// With no channel list from TradingManager, channelList keeps its previous contents.
		if (key == CHANNEL_KEY) {
			ArrayList<FO_CM_OH_GetListChannelDataDto> channelList2 = TradingManager
					.getInstance().getChannelList();

			if (channelList2 != null) {

				// Cleared first so a repeated reply does not duplicate names; "All" always sits at
				// index 0.
				channelList.clear();
				channelList.add("All");

				for (int index = 0; index < channelList2.size(); index++) {
					channelList.add(channelList2.get(index).sourceName);
				}
			}
		}

		// Only ADD_DATA ends a load-more; LOAD_DATA comes from a fresh load, which already cleared
		// flag_loading.
		if ((key == ADD_DATA) || (key == LOAD_DATA)) {

			if (key == ADD_DATA) {
				flag_loading = false;
				listviewProgressBar.setVisibility(View.GONE);
			}

			if (adapter == null) {
				adapter = new OrderHistoryAdapter(getActivity(),
						orderHistorys);
				listOrderHistory.setAdapter(adapter);
			} else {
				// The adapter is attached only when the list has none, as after the view is
				// recreated, and is refreshed with the new list.
				if (listOrderHistory.getAdapter() == null) listOrderHistory.setAdapter(adapter);
				adapter.setData(orderHistorys);
				adapter.notifyDataSetChanged();
			}

			// The empty view is given the NoData2 text only when the bound list is null or empty,
			// replacing any error text left there.
			if (orderHistorys == null || orderHistorys.size() == 0) {
				tvEmptyElement.setText(MTSHelper.getString(R.string.NoData2));
			}
		}
	}

	/**
	 * Binds orderHistorys without the empty-text or flag handling of updateData(int), and gives an
	 * existing adapter the list without calling notifyDataSetChanged.
	 */
	@Override
	protected void updateData() {
		if (adapter == null) {
			adapter = new OrderHistoryAdapter(getActivity(), orderHistorys);
			listOrderHistory.setAdapter(adapter);
		} else {
			adapter.setData(orderHistorys);
		}
	}

	/**
	 * Sets the window to resize for the keyboard, then hides it using relativeView's window token.
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) MTSHelper.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		imm.hideSoftInputFromWindow(relativeView.getWindowToken(), 0);
	}

	/**
	 * Every click first closes the keyboard; the switch handles the date icons and search, and the
	 * if blocks after it handle the filter panel and the gallery arrows.
	 */
	@Override
	protected void onClickInternal(View v) {

		// Runs for every click this fragment receives, including the arrows and the panel toggles.
		hideKeyboard();

		switch (v.getId()) {
		case R.id.linear_from_date:
		case R.id.tf_oh_date_from_order_history:
			mIsFromDate = true;
			Utils.setTextDateTimePicker(dateTimePicker, edtFromDate, edtToDate,
					true);
			break;
		case R.id.linear_to_date:
		case R.id.tf_oh_date_to_order_history:
			mIsFromDate = false;
			Utils.setTextDateTimePicker(dateTimePicker, edtFromDate, edtToDate,
					false);
			break;
		// Search starts a fresh first-page load with the values now in the filters.
		case R.id.tf_oh_order_history_search:
			currentPage = 1;
			isFull = false;
			loadOrders(selectedFilter, false);

			break;
		default:
			break;
		}

		// Toggles the filter panel: with isFilter false the panel is made visible and isFilter
		// becomes true.
		if (v.getId() == btnFilterhisorder.getId()) {
			if (isFilter) {
				lnFilter.setVisibility(View.GONE);
			} else {
				lnFilter.setVisibility(View.VISIBLE);
			}
			isFilter = !isFilter;
		}

		// Arrows stop at the ends: with the three side entries at position 2, right does nothing,
		// and at 0, left does nothing. A moved selection is read only when loadOrders next builds
		// a request.
		if (v.getId() == R.id.mts_common_combo_btnLeft
				&& galleryOrderType.getSelectedItemPosition() > 0) {
			galleryOrderType.setSelection(galleryOrderType
					.getSelectedItemPosition() - 1);
		}

		if (v.getId() == R.id.mts_common_combo_btnRight
				&& galleryOrderType.getSelectedItemPosition() < (lstStringOrderType
						.size() - 1)) {

			galleryOrderType.setSelection(galleryOrderType
					.getSelectedItemPosition() + 1);
		}

		// order status
		if (v.getId() == R.id.mts_common_combo_btnLeft3
				&& galleryStatus.getSelectedItemPosition() > 0) {
			galleryStatus.setSelection(galleryStatus
					.getSelectedItemPosition() - 1);
		}

		if (v.getId() == R.id.mts_common_combo_btnRight3
				&& galleryStatus.getSelectedItemPosition() < (lstStringStatus
						.size() - 1)) {

			galleryStatus.setSelection(galleryStatus
					.getSelectedItemPosition() + 1);
		}

		// chanel
		if (v.getId() == R.id.mts_common_combo_btnLeft2
				&& galleryOrderChanel.getSelectedItemPosition() > 0) {
			galleryOrderChanel.setSelection(galleryOrderChanel
					.getSelectedItemPosition() - 1);
		}

		if (v.getId() == R.id.mts_common_combo_btnRight2
				&& galleryOrderChanel.getSelectedItemPosition() < (lstStringOrderChanel
						.size() - 1)) {

			galleryOrderChanel.setSelection(galleryOrderChanel
					.getSelectedItemPosition() + 1);
		}

		// The cancel button toggles the panel exactly as the filter icon does.
		if (v.getId() == btnCancel.getId()) {
			if (isFilter) {
				lnFilter.setVisibility(View.GONE);
			} else {
				lnFilter.setVisibility(View.VISIBLE);
			}
			isFilter = !isFilter;
		}
	}

	/**
	 * Removes the picker callback that initView registered.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		dateTimePicker.unRegisterDateTimeDisplay();
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_ORDER_HISTORY;
	}

	/**
	 * updateData keys: LOAD_DATA replaces the rows, ADD_DATA appends a page, CHANNEL_KEY carries
	 * the channel list.
	 */
	private static final int LOAD_DATA = 10;
	private static final int ADD_DATA = 11;
	private static final int CHANNEL_KEY = 1;
	private static final int LOAD_HISTORY_KEY = 2;
	private static final int MSG_TOAST = 3;
	protected static final int MSG_SET_ERR = 4;
	/**
	 * Written by the API callbacks just before they post MSG_TOAST or MSG_SET_ERR, and read by
	 * mHandler when the message runs.
	 */
	private String responseMsg;
	private String responseErr;
	/**
	 * Built without an explicit Looper, so messages run on the looper of the thread that creates
	 * the fragment, where the views are changed.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			if (message.what == MSG_TOAST) {
				Utils.showErrorMessage(responseMsg);
			} else if (message.what == LOAD_HISTORY_KEY) {
				// Shows either the empty view or the list by row count, then binds the rows;
				// orderHistorys must be non-null here.
				if (orderHistorys.size() == 0) {
					tvEmptyElement.setVisibility(View.VISIBLE);
					listOrderHistory.setVisibility(View.GONE);
				} else {
					tvEmptyElement.setVisibility(View.GONE);
					listOrderHistory.setVisibility(View.VISIBLE);
				}

				if (adapter == null) {
					adapter = new OrderHistoryAdapter(
							OrderHistoryFragment.this.getActivity(),
							orderHistorys);
					listOrderHistory.setAdapter(adapter);
				} else {
					adapter.setData(orderHistorys);
				}

			} else if (message.what == MSG_SET_ERR) {
				tvEmptyElement.setText(responseErr);
			} else if (message.what == SHOW_LOADING) {
				showLoadingIndicator();
			} else if (message.what == HIDE_LOADING) {
				hideLoadingIndicator();
			}
			// Returning false lets Handler run its own handleMessage after this callback.
			return false;
		}
	});
}
