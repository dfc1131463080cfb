/*
 * Shows a paged list of money transfers for the account currently viewed, filtered by a date
 * range, a status segment and a date-type spinner. Each search goes through fillDataTable, which
 * checks the dates and the account, and then through UF_MT_TransferHistory, which requests one
 * page of ten rows. The API callback fills moneyTranferHistorys and posts a message to mHandler,
 * which updates the adapter, the empty view and the waiting indicator. The page and isFull fields
 * track paging: a fresh search resets them, scrolling to the footer asks for the next page, and a
 * page shorter than ten marks the list full so that later requests stop before the API call.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferHistoryInfoDTO;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferHistoryRequest;
import com.brinotia.android.mts.dto.account.UF_MT_GetMoneyTransferHistoryResponse;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class MoneyTransferHistoryFragment extends MTSFragment implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private View view;
	private RadioGroup segmentMTHistory;
	private EditText edtFromDate, edtToDate;
	private ImageView imgFromDate, imgToDate;
	private Button btnSearchMTHistory;
	private Spinner spinnerType;

	private MTSDateTimePicker dateTimePicker;

	/**
	 * Starts at -1, so the first onResume loads data unless accountType also returns -1.
	 */
	private int accType = -1;
	private ListView listOrderHistory;
	private MoneyTransferHistoryAdapter adapter;
	private View listviewFooter;
	private String accountDTO;
	private ProgressBar listviewProgressBar;
	private TextView tvEmptyElement;
	private String fromDate = "", toDate = "";
	private boolean mIsFromDate;
	/**
	 * One-based page index sent as pageIndex. With a page size of ten, page * 10 equals the row
	 * count only while every loaded page came back full.
	 */
	private int page = 1;
	/**
	 * Chọn mục theo trạng thái gì để filter
	 */
	private int selectedFilter = -1;

	private static final int ADD_DATA = 1;
	private static final int LOAD_DATA = 0;
	private static final int LOADING_DATA = 4;
	private static final int HIDE_LOADING_DATA = 5;
	private static final int ERROR = 6;
	protected static final int MSG_SET_ERR = 3;
	protected static final int MSG_SHOW_DIALOG = 4;
	private boolean flag_loading = false;
	/**
	 * Set once a response holds fewer than ten rows. While it is true, UF_MT_TransferHistory
	 * returns before calling the API. Every fresh search clears it.
	 */
	private boolean isFull = false;
	/**
	 * Takes the value 1 or 2 from the spinner position (transfer date or effective date) and is
	 * sent as the request's searchOption.
	 */
	private int searchOption = 1;

	private ArrayList<UF_MT_GetMoneyTransferHistoryInfoDTO> moneyTranferHistorys = new ArrayList<UF_MT_GetMoneyTransferHistoryInfoDTO>();

	/**
	 * Written by the API callback just before it posts ERROR, then read by mHandler to build the
	 * dialog.
	 */
	private String err = "";
	private RelativeLayout relativeView;

	@Override
	public void onClickInternal(View v) {
		// Runs for every click, before the switch decides what the click does.
		hideKeyboard();
		switch (v.getId()) {
		case R.id.linear_from_date:
		case R.id.uf_mi_transfer_date_from_order_advance_history:
			// Tells the picker's showDateTime callback, registered in initViews, which text field
			// receives the chosen date.
			mIsFromDate = true;
			Utils.setTextDateTimePicker(dateTimePicker, edtFromDate, edtToDate,
					true);
			break;

		case R.id.linear_to_date:
		case R.id.uf_mi_transfer_date_to_order_advance_history:
			mIsFromDate = false;
			Utils.setTextDateTimePicker(dateTimePicker, edtFromDate, edtToDate,
					false);
			break;

		case R.id.uf_mi_transfer_history_advance_search:
			// Resetting paging makes the result replace the list instead of being appended to it.
			page = 1;
			isFull = false;
			fillDataTable(true);
			break;

		default:
			break;
		}

		/** Search option **/
		if (v.getId() == R.id.mts_order_searching_btnFilter) {
			// The filter button only toggles the extra search panel between shown and gone. It
			// sends no request.
			View contentView = view.findViewById(R.id.contentSearch2);
			contentView
					.setVisibility(contentView.getVisibility() == View.VISIBLE ? View.GONE
							: View.VISIBLE);
		}

	}
	
	@Override
	protected void updateData(int Msg) {}

	/**
	 * Every UI change from the API callback is routed through this handler. ERROR and
	 * HIDE_LOADING_DATA have distinct values, so each message runs only its own branch.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == ERROR)
				MTSHelper.showDialogError(MTSHelper.context, err);
			if (msg.what == HIDE_LOADING_DATA)
				MTSHelper.hideWaitingStatus();
			if (msg.what == MSG_SHOW_DIALOG)
				MTSHelper.showWaitingStatus();
			// Ends a scroll-triggered load: hides the footer spinner and rebinds the adapter to
			// the grown list.
			if (msg.what == ADD_DATA) {
				flag_loading = false;
				listviewProgressBar.setVisibility(View.GONE);
				adapter.setData(moneyTranferHistorys);
			}
			// A fresh load has replaced the list object, so the adapter must get the new reference
			// through setData. With zero rows, the no-data text is shown and the list is hidden.
			if (msg.what == LOAD_DATA) {
				adapter.setData(moneyTranferHistorys);
				if (moneyTranferHistorys.size() == 0) {
					tvEmptyElement.setText(MTSHelper.getString(R.string.NoData2));
					tvEmptyElement.setVisibility(View.VISIBLE);
					listOrderHistory.setVisibility(View.GONE);
				} else {
					tvEmptyElement.setVisibility(View.GONE);
					listOrderHistory.setVisibility(View.VISIBLE);
				}
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(
				R.layout.uf_mt_money_transfer_history_view_controller,
				container, false);
		// Inflated without a parent because it is attached to the list as a footer in initViews,
		// not to the container.
		listviewFooter = inflater.inflate(R.layout.listview_footer, null);
		initViews();
		return view;
	}

	/**
	 * Load lại dữ liệu
	 */
	@Override
	protected void reloadDataByAccountType() {
		// A change of account type always restarts from page one with a fresh replacing load.
		page = 1;
		isFull = false;
		fillDataTable(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		accountDTO = getCurrentAccountViewed();
		int accountType = accountType(accountDTO);
		// Page is reset on every resume, even when no reload follows.
		page = 1;
		if (accountType != accType) {
			accType = accountType;
			isFull = false;
			fillDataTable(true);
		}

	};

	private void initViews() {

		// Resetting the shared option index to 0 makes checkOptionMenu select the "all" segment
		// every time the view is built.
		Enums.INDEX_OPTION_TRANSFER_HISTORY = 0;
		dateTimePicker = (MTSDateTimePicker) view
				.findViewById(R.id.mt_his_datePicker);
		segmentMTHistory = (RadioGroup) view
				.findViewById(R.id.segment_transfer_history);
		if (!BuildConfig.getInstance().EnableHistoryTransferMoneyFilter) {
			segmentMTHistory.setVisibility(View.GONE);
		}
		imgFromDate = (ImageView) view
				.findViewById(R.id.uf_mi_transfer_date_from_order_advance_history);
		imgToDate = (ImageView) view
				.findViewById(R.id.uf_mi_transfer_date_to_order_advance_history);
		edtFromDate = (EditText) view
				.findViewById(R.id.uf_mi_transfer_from_date_advance_history);
		edtToDate = (EditText) view
				.findViewById(R.id.uf_mi_transfer_to_date_advance_history);
		dateTimePicker
				.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {

					@Override
					public void showDateTime(String displayText) {
						if (mIsFromDate) {
							edtFromDate.setText(displayText);
						} else {
							edtToDate.setText(displayText);
						}

					}

					@Override
					public void hideDateTime() {

					}
				});
		listOrderHistory = (ListView) view
				.findViewById(R.id.list_uf_mi_transfer_history);
		listOrderHistory.setDividerHeight(0);
		adapter = new MoneyTransferHistoryAdapter(MTSHelper.context, this,
				moneyTranferHistorys);
		listOrderHistory.setAdapter(adapter);

		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
		listOrderHistory.setEmptyView(tvEmptyElement);
		btnSearchMTHistory = (Button) view
				.findViewById(R.id.uf_mi_transfer_history_advance_search);
		relativeView = (RelativeLayout) view.findViewById(R.id.uf_mt_view);
		// The default range runs from seven days ago to today.
		edtFromDate.setText(Utils.dateSubtractionDate(7));
		edtToDate.setText(Utils.getCurrentDate());

		// Runs before listener() registers onCheckedChanged, so the initial check sends no
		// request. The first load comes from the fillDataTable call at the end of this method.
		checkOptionMenu();
		listener();

		// The footer sits right after the last data row. The scroll listener relies on that
		// position to detect the end of the list.
		listOrderHistory.addFooterView(listviewFooter);
		listviewProgressBar = (ProgressBar) listviewFooter
				.findViewById(R.id.listview_footer_progressBar);
		listviewProgressBar.setVisibility(View.GONE);

		spinnerType = (Spinner) view.findViewById(R.id.mts_combobox_spinner);
		ArrayList<String> listType = new ArrayList<String>();
		listType.add(MTSHelper.getString(R.string.transfer_date));
		listType.add(MTSHelper.getString(R.string.effective_date));

		ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(
				MTSHelper.context, R.layout.my_simple_spinner_item, listType);
		adapter2.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spinnerType.setAdapter(adapter2);
		spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View itemView,
											int position, long id) {
				// Position 0 maps to 1 and position 1 maps to 2. The new value applies only to the
				// next request.
				searchOption = position + 1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});
		/*** load mới dữ liệu lần đầu tiên **/
		fillDataTable(true);

	}

	private void listener() {
		imgFromDate.setOnClickListener(this);
		imgToDate.setOnClickListener(this);
		btnSearchMTHistory.setOnClickListener(this);
		segmentMTHistory.setOnCheckedChangeListener(this);
		relativeView.setOnClickListener(this);

		/** Search option **/
		view.findViewById(R.id.mts_order_searching_btnFilter)
				.setOnClickListener(this);

		listOrderHistory.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView listView, int scrollState) {
				// Paging is checked only when scrolling stops, and never on an empty list.
				if (scrollState != SCROLL_STATE_IDLE)
					return;
				if (moneyTranferHistorys.size() <= 0)
					return;
				// Takes the adapter position of the last visible child. When the footer is
				// visible, that position equals the row count.
				int lastInScreen = listOrderHistory.getChildCount();
				int position = listOrderHistory
						.getPositionForView(listOrderHistory
								.getChildAt(lastInScreen - 1));

				int size = moneyTranferHistorys.size() - 1;
				// Example: on page 2 with 20 rows, size is 19. When the footer at position 20 is
				// visible, 19 == 20 - 1 holds, so page 3 is requested. A short last page breaks
				// the first test, so nothing more is loaded.
				if ((page * 10 == moneyTranferHistorys.size())
						&& (size == position - 1)) {
					listviewProgressBar.setVisibility(View.VISIBLE);
					page = page + 1;
					fillDataTable(false);
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});

	}

	/**
	 * Maps option index 0 to 5 onto the segment buttons. Any other value leaves the selection
	 * unchanged.
	 */
	private void checkOptionMenu() {
		switch (Enums.INDEX_OPTION_TRANSFER_HISTORY) {
		case 0:
			segmentMTHistory.check(R.id.btn_transfer_history_all);
			break;
		case 1:
			segmentMTHistory.check(R.id.btn_transfer_history_progressing);
			break;
		case 2:
			segmentMTHistory.check(R.id.btn_transfer_history_matched);
			break;
		case 3:
			segmentMTHistory.check(R.id.btn_transfer_history_rejected);
			break;
		case 4:
			segmentMTHistory.check(R.id.btn_transfer_history_cancel_deal);
			break;
		case 5:
			segmentMTHistory.check(R.id.btn_transfer_history_exprired);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each status button resets paging and sets selectedFilter to the status code sent in the
		// request: -1 for all, then 2 to 6 for processing, matched, rejected, cancel deal and
		// expired. It reloads only when its guard on the previous selectedFilter passes.
		if (group == segmentMTHistory) {
			page = 1;
			isFull = false;
			if (checkedId == R.id.btn_transfer_history_all) {
				Enums.INDEX_OPTION_TRANSFER_HISTORY = 0;
				hideKeyboard();
				if (selectedFilter != -1) {
					selectedFilter = -1;
					fillDataTable(true);
				}
			}
			if (checkedId == R.id.btn_transfer_history_progressing) {
				hideKeyboard();
				Enums.INDEX_OPTION_TRANSFER_HISTORY = 1;
				if (selectedFilter != 1) {
					selectedFilter = 2;
					fillDataTable(true);
				}
			}
			if (checkedId == R.id.btn_transfer_history_matched) {
				hideKeyboard();
				Enums.INDEX_OPTION_TRANSFER_HISTORY = 1;
				if (selectedFilter != 1) {
					selectedFilter = 3;
					fillDataTable(true);
				}
			}
			if (checkedId == R.id.btn_transfer_history_rejected) {
				hideKeyboard();
				Enums.INDEX_OPTION_TRANSFER_HISTORY = 2;
				if (selectedFilter != 2) {
					selectedFilter = 4;
					fillDataTable(true);
				}
			}
			if (checkedId == R.id.btn_transfer_history_cancel_deal) {
				hideKeyboard();
				Enums.INDEX_OPTION_TRANSFER_HISTORY = 3;
				if (selectedFilter != 3) {
					selectedFilter = 5;
					fillDataTable(true);
				}
			}
			if ((checkedId == R.id.btn_transfer_history_exprired)) {
				hideKeyboard();
				Enums.INDEX_OPTION_TRANSFER_HISTORY = 3;
				if (selectedFilter != 3) {
					selectedFilter = 6;
					fillDataTable(true);
				}
			}

		}
	}

	private void fillDataTable(Boolean isNew) {

		// The request uses the parsed dates, while both range checks below use the raw field text.
		fromDate = Utils.parseDate(edtFromDate.getText().toString());
		toDate = Utils.parseDate(edtToDate.getText().toString());

		// A failed range check returns without a message here and without a request.
		if (Utils.validateFrom_ToDateRange(edtFromDate.getText().toString(),
				edtToDate.getText().toString()) == false)
			return;
		if (!Utils.isValidSearchDateRange(edtFromDate.getText().toString(),
				edtToDate.getText().toString())) {
			Utils.showErrorMessage(MTSHelper
					.getString(R.string.ECI380));
			return;
		}

		String accountNo = getCurrentAccountViewed();
		// With no account, the error is shown and also written into the empty-view text.
		if (accountNo == null || accountNo.equals("")) {
			String err = getString(R.string.ECI229);
			Utils.showErrorMessage(err);
			tvEmptyElement.setText(err);
			return;
		}

		// isNew picks LOAD_DATA, which replaces the list, or ADD_DATA, which appends to it. The
		// value travels to the callback as the message type.
		if (isNew)
			UF_MT_TransferHistory(getCurrentAccountViewed(), fromDate, toDate,
					page, selectedFilter, LOAD_DATA);
		else
			UF_MT_TransferHistory(getCurrentAccountViewed(), fromDate, toDate,
					page, selectedFilter, ADD_DATA);
	}

	public void UF_MT_TransferHistory(String accountNo, String beginDate,
			String endDate, final int pageIndex, int status, final int type) {

		// The waiting indicator is shown before the isFull check, which is why that early return
		// must post HIDE_LOADING_DATA.
		mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);

		UF_MT_GetMoneyTransferHistoryRequest data = new UF_MT_GetMoneyTransferHistoryRequest();
		data.accountNo = accountNo;
		data.beginDate = beginDate;
		data.endDate = endDate;
		data.receiverAccount = "";

		data.pageIndex = pageIndex;
		// This page size must match the literal 10 in the scroll listener and in the isFull test
		// below.
		data.pageSize = 10;
		data.status = status;
		data.targetCustomerId = AccountManager.getInstance()
				.getTargetCustomerId();
		// Once the list is full, the footer spinner, which the scroll listener already made
		// visible, is hidden again and no request is sent.
		if (isFull) {
			mHandler.sendEmptyMessage(HIDE_LOADING_DATA);
			listviewProgressBar.setVisibility(View.GONE);
			return;
		}
		data.searchOption = searchOption;
		AccountAPIClient.getInstance().UF_MT_TransferHistory(data,
				new APICallBack<UF_MT_GetMoneyTransferHistoryResponse>() {

					@Override
					public void onSuccess(
							UF_MT_GetMoneyTransferHistoryResponse response) {
						// An error response posts ERROR, and HIDE_LOADING_DATA still follows
						// below.
						if (response.hasError()) {
							err = response.getErrorString();
							mHandler.sendEmptyMessage(ERROR);
						} else {
							// Fewer than ten rows means this is the last page. For example, a
							// response with 7 rows sets isFull, so the next scroll sends no
							// request.
							if (response.result != null
									&& response.result.size() < 10)
								isFull = true;
							/**
							 * New data
							 */
							if (type == LOAD_DATA) {
								if (moneyTranferHistorys.size() > 0) {
									moneyTranferHistorys.clear();
								}
								// The list field now refers to the response's own list. The
								// LOAD_DATA message passes that new reference to the adapter.
								moneyTranferHistorys = response.result;
								mHandler.sendEmptyMessage(LOAD_DATA);
							}

							/*** Add data **/
							else {
								// Appends the next page to the current list. The adapter is
								// rebound when ADD_DATA is handled.
								moneyTranferHistorys.addAll(response.result);
								mHandler.sendEmptyMessage(ADD_DATA);
							}
						}
						// Posted after the data message, so the handler updates the rows before it
						// hides the waiting indicator.
						mHandler.sendEmptyMessage(HIDE_LOADING_DATA);
					}

					@Override
					public void onFailed(Throwable e) {
						// On failure, the current rows are left unchanged and only a generic
						// message is shown.
						mHandler.sendEmptyMessage(HIDE_LOADING_DATA);
						MTSHelper.showMessage(MTSHelper
								.getString(R.string.ECS2));
					}
				});
	}

	/*********
	 * Hide Keyboard
	 */
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) MTSHelper.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the root layout's window token to close any open soft keyboard.
		imm.hideSoftInputFromWindow(relativeView.getWindowToken(), 0);
	}

	/** Call destroy date time picker */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Detaches the display callback that initViews registered on the picker.
		dateTimePicker.unRegisterDateTimeDisplay();
	}

	@Override
	public int getUniqueId() {
		// Returns the constant that identifies this screen among the MTS fragments.
		return MTSConstant.FRAGMENT_MONEY_TRANSFER_HISTORY;
	}
}
