/*
 * Shows a cash transaction statement for the account being viewed, filtered by a from/to date
 * range that the user sets through two text boxes and one shared day/month/year wheel picker. A
 * search tap, or reaching the end of the list, calls fillDataTable, which validates the range,
 * sends one request through TradingAPIClient and stores the result in the TradingManager singleton
 * from the callback. The callbacks do not touch views: they set responseErr or strShowDialog and
 * post message codes to mHandler, which rebuilds the adapter from TradingManager, toggles the
 * loading indicator or shows errors. The isLoadMore and isLoading flags gate loads started by
 * scrolling, and ResetData restores them.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.CM_CAH_CashTransDTO;
import com.brinotia.android.mts.dto.trading.FO_CM_CAH_GetCashTransactionRequest;
import com.brinotia.android.mts.dto.trading.FO_CM_CAH_GetCashTransactionResponse;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;

import java.util.ArrayList;
import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import vn.brinotia.bvsc.mts.R;

/**
 * The lint suppression covers mHandler, whose anonymous callback keeps a reference to this
 * fragment.
 */
@SuppressLint("HandlerLeak")
public class MoneyTransactionStatementFragment extends MTSFragment {
	private final int PAGE_SIZE = 20;
	/**
	 * Message code for mHandler; it must stay distinct from SHOW_LOADING, HIDE_LOADING,
	 * MSG_SET_ERR and MSG_SHOW_DIALOG, because handleMessage tests msg.what against each of them.
	 */
	private static final int LOADT_DATA = 1;
	private final int SHOW_LOADING = 2, HIDE_LOADING = 3;
	public int selectedItem = -1;
	public boolean flagClickItem = false;
	private String accountDTO;
	
	private static final int MODIFY_DATA = 0x01;

	/**
	 * Static, so every instance shares it; onCreateView clears it.
	 */
	public static boolean forceReloadData = false;	
	// UI
	private MoneyTransactionStatementAdapter adapter;
	private TextView tvEmptyElement;
	private ListView mPullToListAll;

	private Button btnSearchMTHistory;

	// properties
	private View view;
	private EditText edtFromDate, edtToDate;
	private ImageView imgFromDate, imgToDate;

	/**
	 * Request dates. setDateDefault and setDateInfo write them as yyyyMMdd, and fillDataTable
	 * overwrites both from the text boxes through Utils.parseDate just before sending.
	 */
	private String fromDate = "";
	private String toDate = "";
	
	private Button btnClosePicker;
	private RelativeLayout dateRelaLayout, relativeView;
	private int accType = -1;
	private int checkSetDate = -1;//1: setToDate, 0: setFromDate
	/**
	 * Counts loads started by scrolling since the last ResetData; the request itself always asks
	 * for pageIndex 0 and pageSize 0.
	 */
	private int default_current_page;
	/**
	 * While true, reaching the list end starts a load; a successful response clears it, and only
	 * ResetData sets it again.
	 */
	private boolean isLoadMore;
	/**
	 * Set by loadMoreItem and cleared by either callback, so onScroll does not start a second
	 * request while one is running.
	 */
	private boolean isLoading;

	private int page = 1;

	private Animation pickerMoveUpAnimation, pickerMoveDownAnimation;	
	/**
	 * Text for the next MSG_SET_ERR. It is written before the message is posted and read when the
	 * message is handled, so a later write in between replaces it.
	 */
	private String responseErr;
	protected static final int MSG_SET_ERR = 4, MSG_SHOW_DIALOG = 5;
	/**
	 * Same hand-off as responseErr, for MSG_SHOW_DIALOG.
	 */
	private String strShowDialog;
	/**
	 * True means the next tap on that field's icon opens the picker; false means the picker is
	 * open for that field and the next tap closes it.
	 */
	private boolean flagFromDate = true, flagToDate = true;
	static final int ID_DATEPICKER = 0;

	@Override
	public int getUniqueId() {
		return 1113;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mts_cash_transfer_statement_layout,
				container, false);
		// initViews needs view to be set first, because every lookup goes through it.
		initViews();
		forceReloadData = false;
		return view;
	}

	/**
	 * Lets network callbacks change the UI only by posting a code, so views are touched on the
	 * looper of the thread that built the fragment.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == LOADT_DATA) {
				initAdapter();
			}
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
			// Returning false also hands the message to the Handler's own handleMessage, which is
			// not overridden here.
			return false;
		}
	});

	/**
	 * The first call creates the adapter and attaches it; later calls reload the existing adapter.
	 * A null list leaves the display unchanged.
	 */
	private void initAdapter() {
		ArrayList<CM_CAH_CashTransDTO> items = TradingManager.getInstance()
				.getCashTransactions();
		if (items == null) {
			return;
		}
		if (adapter == null) {

			adapter = new MoneyTransactionStatementAdapter(
					MTSHelper.context, this, items);
			mPullToListAll.setAdapter(adapter);
		} else {
			adapter.loadData(items);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Clears the stored transactions and paging flags, then redraws the list from the cleared
	 * store through mHandler.
	 */
	@Override
	protected void reloadDataByAccountType() {
		ResetData();
		mHandler.sendEmptyMessage(LOADT_DATA);
	}

	/**
	 * Returns paging state to the start: counter at 0, isLoadMore true so the next list-end scroll
	 * fetches, isLoading false, and the shared TradingManager transactions cleared.
	 */
	private void ResetData() {
		default_current_page = 0;
		TradingManager.getInstance().clearCashTranstactions();
		isLoadMore = true;
		isLoading = false;
	}

	private void initViews() {
		ResetData();
		Enums.INDEX_OPTION_TRANSFER_HISTORY = 0;
		if(pickerMoveUpAnimation == null)
			pickerMoveUpAnimation = AnimationUtils.loadAnimation(getActivity(),
					R.anim.picker_move_up);
		if(pickerMoveDownAnimation == null)
			pickerMoveDownAnimation = AnimationUtils.loadAnimation(
					getActivity(), R.anim.picker_move_down);
		// Each lookup runs only while its field is null, so a repeated initViews on the same
		// instance keeps the earlier references.
		if(imgFromDate == null)
			imgFromDate = (ImageView) view.findViewById(R.id.mts_common_filter_btnFromDate);
		if(imgToDate == null)
			imgToDate = (ImageView) view.findViewById(R.id.mts_common_filter_btnToDate);
		if(edtFromDate == null)
			edtFromDate = (EditText) view.findViewById(R.id.mts_common_filter_etFromDate);
		if(edtToDate == null)
			edtToDate = (EditText) view.findViewById(R.id.mts_common_filter_etToDate);
		if(btnClosePicker == null)
			btnClosePicker = (Button) view.findViewById(R.id.btn_close_picker_top_bar_mt);
		if(mPullToListAll == null){
			mPullToListAll = (ListView) view.findViewById(R.id.list_uf_mi_transfer_history);
			mPullToListAll.setDividerHeight(0);
			tvEmptyElement = (TextView) view
					.findViewById(R.id.emptyElement);
			tvEmptyElement.setText("");
			// The empty view appears when the adapter has no rows, and it is where MSG_SET_ERR
			// texts are shown.
			mPullToListAll.setEmptyView(tvEmptyElement);
		}
		
		if(dateRelaLayout == null)
			dateRelaLayout = (RelativeLayout) view.findViewById(R.id.uf_mi_transfer_history_date_advance_custom);
		if(btnSearchMTHistory == null)
			btnSearchMTHistory = (Button) view.findViewById(R.id.mts_common_filter_btnSearch);
		if(relativeView == null)
			relativeView = (RelativeLayout) view.findViewById(R.id.uf_mt_view);
		// Must run after both text boxes are found, since it writes them and reads them back;
		// listener comes last because it needs every view.
		setDateDefault();
		
		listener();
	}

	private void listener() {
		imgFromDate.setOnClickListener(this);
		imgToDate.setOnClickListener(this);
		btnClosePicker.setOnClickListener(this);
		btnSearchMTHistory.setOnClickListener(this);
		relativeView.setOnClickListener(this);
		mPullToListAll.setOnScrollListener(loadMoreListener());

	}

	/**
	 * The parameter shadows the isLoadMore field. The callback therefore chooses between appending
	 * and replacing by the argument, and reaches the field as
	 * MoneyTransactionStatementFragment.this.isLoadMore.
	 */
	private void fillDataTable(boolean isLoadMore) {

		fromDate = Utils.parseDate(edtFromDate.getText().toString());
		toDate = Utils.parseDate(edtToDate.getText().toString());
		// A broker account with no default account id gets the no-data text instead of a request.
		if (AccountManager.getInstance().getIsBrokerAccount()
				&& AccountManager.getInstance().getDefaultAccountId() == null) {
			responseErr = getString(R.string.NoData2);
			mHandler.sendEmptyMessage(MSG_SET_ERR);
			return ;

		}
		// Both checks on the raw box text must pass. Only the second one shows its message
		// (ECI380) from here.
		if (!Utils.validateFrom_ToDateRange(edtFromDate.getText().toString(), edtToDate.getText().toString())) {
			return;
		} else {
			if (!Utils.isValidSearchDateRange(edtFromDate.getText().toString(),
					edtToDate.getText().toString()))
			{
				Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
				return;
			}
		}
		// The indicator is shown only after validation passes, so the early returns above need no
		// HIDE_LOADING.
		mHandler.sendEmptyMessage(SHOW_LOADING);
		FO_CM_CAH_GetCashTransactionRequest getMoneyTransactions = new FO_CM_CAH_GetCashTransactionRequest();
		getMoneyTransactions.accountNo = getCurrentAccountViewed();
		getMoneyTransactions.beginDate = fromDate;
		getMoneyTransactions.customerId = AccountManager.getInstance()
				.getLoggedUserName();
		getMoneyTransactions.endDate = toDate;
		// Fixed zeros whatever default_current_page holds.
		getMoneyTransactions.pageIndex = 0;
		getMoneyTransactions.pageSize = 0;
		getMoneyTransactions.targetCustomerId = AccountManager.getInstance().getTargetCustomerId(); 

		TradingAPIClient
				.getInstance()
				.FO_CM_CAH_GetCashTransaction(
						getMoneyTransactions,
						new APICallBack<FO_CM_CAH_GetCashTransactionResponse>(){

							@Override
							public void onSuccess(
									FO_CM_CAH_GetCashTransactionResponse response) {
								// Posted first so that every outcome, error or not, hides the
								// indicator.
								mHandler.sendEmptyMessage(HIDE_LOADING);							
									if(response.hasError()){
										responseErr = response.getErrorString();
										mHandler.sendEmptyMessage(MSG_SET_ERR);
										return;
									}
									// A null or empty result posts the no-data text but does not
									// return. The result is still stored and LOADT_DATA is posted;
									// initAdapter skips a null list.
									if(response.result==null || response.result.size() == 0){
										responseErr = getString(R.string.NoData2);
										mHandler.sendEmptyMessage(MSG_SET_ERR);
									}
									if(true == isLoadMore)
									{
										TradingManager.getInstance().addCashTransactions(response.result);
									}
									else
									{
										TradingManager.getInstance().setCashTranstactions(response.result);
									}
									// Written through the qualified name because a plain
									// isLoadMore here would mean the parameter.
									MoneyTransactionStatementFragment.this.isLoadMore = false;							
									mHandler.sendEmptyMessage(LOADT_DATA);
									isLoading = false;

							}

							@Override
							public void onFailed(Throwable error) {
								mHandler.sendEmptyMessage(HIDE_LOADING);
								strShowDialog = getString(R.string.ECS2);
								mHandler.sendEmptyMessage(MSG_SHOW_DIALOG);
								isLoading = false;
								responseErr = getString(R.string.NoData2);
								mHandler.sendEmptyMessage(MSG_SET_ERR);
								
							}
						});
	}

	private AbsListView.OnScrollListener loadMoreListener() {
		AbsListView.OnScrollListener loadMoreScrollListener = new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Fires when the last row is visible, e.g. first 12 plus 8 visible equals 20
				// total. With an empty list, 0 + 0 == 0 also holds, so a fetch can start while
				// isLoadMore is still true from ResetData.
				if ((firstVisibleItem + visibleItemCount == totalItemCount)
						&& isLoadMore && !isLoading)
					loadMoreItem.run();
			}
		};
		return loadMoreScrollListener;
	}

	/**
	 * Sets isLoading before the request is built, so onScroll calls during the request are
	 * ignored.
	 */
	private Runnable loadMoreItem = new Runnable() {
		public void run() {
			default_current_page = default_current_page + 1;
			isLoading = true;
			LoadMoreData(true);
		}
	};

	/**
	 * Only true triggers a fetch, and that fetch passes false, so its result replaces the stored
	 * transactions.
	 */
	private void LoadMoreData(boolean isOnTop) {
		if (true == isOnTop) {
			fillDataTable(false);
		}
	}

	/**
	 * Uses relativeView's window token, so relativeView must be attached to a window.
	 */
	private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        imm.hideSoftInputFromWindow(relativeView.getWindowToken(), 0);
	}

	@Override
	public void onClickInternal(View v) {
		// Every click hides the keyboard first, including clicks that only close the picker.
		hideKeyboard();
		if (v.getId() == (imgFromDate.getId())
				|| v.getId() == R.id.uf_mi_transfer_date_from_order_advance_history) {
			// Opening the from picker also sets flagToDate to true, so a following tap on the to
			// icon opens the shared picker for the to box rather than closing it.
			if (flagFromDate) {
				dateRelaLayout.setVisibility(View.VISIBLE);
				dateRelaLayout.startAnimation(pickerMoveUpAnimation);
				checkSetDate = 0;
				// False loads the wheels from the box text without writing the box back.
				setInfoDate(false);
				flagFromDate = false;
				flagToDate = true;
			} else {
				dateRelaLayout.startAnimation(pickerMoveDownAnimation);
				dateRelaLayout.setVisibility(View.GONE);
				flagFromDate = true;
				flagToDate = true;
			}

		} else if (v.getId() == (imgToDate.getId())
				|| v.getId() == R.id.uf_mi_transfer_date_to_order_advance_history) {
			if (flagToDate) {
				dateRelaLayout.setVisibility(View.VISIBLE);
				dateRelaLayout.startAnimation(pickerMoveUpAnimation);
				checkSetDate = 1;
				setInfoDate(false);
				hideKeyboard();
				flagToDate = false;
				flagFromDate = true;
			} else {
				dateRelaLayout.startAnimation(pickerMoveDownAnimation);
				dateRelaLayout.setVisibility(View.GONE);
				flagToDate = true;
				flagFromDate = true;
			}
		} else if (v.getId() == btnSearchMTHistory.getId()) {
			// Closes an open picker and resets both flags before searching, so the next icon tap
			// opens again.
			if (dateRelaLayout.getVisibility() == View.VISIBLE) {
				dateRelaLayout.startAnimation(pickerMoveDownAnimation);
				dateRelaLayout.setVisibility(View.GONE);
				flagFromDate = true;
				flagToDate = true;
			}
			fillDataTable(false);
		} else if (v.getId() == R.id.list_uf_mi_transfer_history) {
			if (dateRelaLayout.getVisibility() == View.VISIBLE) {
				dateRelaLayout.startAnimation(pickerMoveDownAnimation);
				dateRelaLayout.setVisibility(View.GONE);
				flagFromDate = true;
				flagToDate = true;
			}
		} else if (v.getId() == R.id.uf_mt_view) {
			if (dateRelaLayout.getVisibility() == View.VISIBLE) {
				dateRelaLayout.startAnimation(pickerMoveDownAnimation);
				dateRelaLayout.setVisibility(View.GONE);
				flagFromDate = true;
				flagToDate = true;
			}
		} else if (v.getId() == R.id.btn_close_picker_top_bar_mt) {
			if (dateRelaLayout.getVisibility() == View.VISIBLE) {
				dateRelaLayout.startAnimation(pickerMoveDownAnimation);
				dateRelaLayout.setVisibility(View.GONE);
				flagFromDate = true;
				flagToDate = true;
			}
		}

	}

	/**
	 * Wheel indexes are zero-based: day index 4 becomes "05", month index 0 becomes "01", and 1900
	 * is added to the year index. The field chosen by checkSetDate gets year+month+day.
	 */
	private String setDateInfo(WheelView day, WheelView month, WheelView year) {
		String mDay = String.valueOf(day.getCurrentItem() + 1);
		if (mDay.length() == 1) {
			mDay = "0" + mDay;
		}
		String mMonth = String.valueOf(month.getCurrentItem() + 1);
		if (mMonth.length() == 1) {
			mMonth = "0" + mMonth;
		}
		String mYear = String.valueOf(year.getCurrentItem() + 1900);
		// Only 0 or 1 writes a field; -1 changes neither, but the display text is still returned.
		if (checkSetDate == 0) {
			fromDate = mYear + mMonth + mDay;
		}
		if (checkSetDate == 1) {
			toDate = mYear + mMonth + mDay;
		}
		// Language id 1 shows day/month/year; any other id shows month/day/year.
		return AppConfig.getInstance().resolveLangId() == 1 ? mDay + "/" + mMonth + "/" + mYear : mMonth + "/" + mDay + "/" + mYear;
	}

	/**
	 * The fields hold yyyyMMdd built from the displayed text; each box is assigned to the matching
	 * field. E.g. "05/01/2025" in language 1 gives "20250105".
	 */
	private void setDateDefault() {
		edtFromDate.setText(Utils.dateSubtractionDate(7));
		edtToDate.setText(Utils.dateSubtractionDate(0));
		String to = edtToDate.getText().toString();
		String from = edtFromDate.getText().toString();
		// Both texts need at least three slash-separated parts, otherwise arr[2] or arr2[2]
		// throws.
		String[] arr = to.split("/");
		String[] arr2 = from.split("/");
		if (AppConfig.getInstance().resolveLangId() == 1) {
			toDate = arr[2] + arr[1] + arr[0];
			fromDate = arr2[2] + arr2[1] + arr2[0];
		} else {
			toDate = arr[2] + arr[0] + arr[1];
			fromDate = arr2[2] + arr2[0] + arr2[1];			
		}
	}

	/**
	 * Reads the date from the box chosen by checkSetDate, positions the three wheels on it and
	 * attaches listeners, so that later wheel moves write the box through updateDays.
	 */
	private void setInfoDate(Boolean isChangeListener) {
		Calendar c = Calendar.getInstance();
		// The year wheel runs from 1900 to 3000, so a year's index is its value minus 1900.
		int loadStartYear = 3000, curYear = 1900;

		WheelView month = (WheelView) view.findViewById(R.id.month);
		final WheelView year = (WheelView) view.findViewById(R.id.year);
		final WheelView day = (WheelView) view.findViewById(R.id.day);
		// Passes true so that user moves on any wheel rewrite the active box and field.
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(year, day, month, true);
			}
		};

		// Any parse or lookup failure ends the setup silently at that step.
		try {
			int currentYear = 0, currentMonth = 0, currentDay = 0;
			if (checkSetDate == 0) {
				String from = edtFromDate.getText().toString();
				String[] arr = from.split("/");
				if (AppConfig.getInstance().resolveLangId() == 1) {
					currentDay = Integer.parseInt(arr[0]);
					currentMonth = Integer.parseInt(arr[1]);
					currentYear = Integer.parseInt(arr[2]);

				} else {
					currentDay = Integer.parseInt(arr[1]);
					currentMonth = Integer.parseInt(arr[0]);
					currentYear = Integer.parseInt(arr[2]);
				}
			}
			if (checkSetDate == 1) {
			String to = edtToDate.getText().toString();

			String[] arr1 = to.split("/");

				if (AppConfig.getInstance().resolveLangId() == 1) {
					currentDay = Integer.parseInt(arr1[0]);
					currentMonth = Integer.parseInt(arr1[1]);
					currentYear = Integer.parseInt(arr1[2]);
				} else {
					currentDay = Integer.parseInt(arr1[1]);
					currentMonth = Integer.parseInt(arr1[0]);
					currentYear = Integer.parseInt(arr1[2]);
				}
			}
			int nowM = c.get(Calendar.MONTH);
			String[] monthren = {
					getString(R.string.Month_1), getString(R.string.Month_2),
					getString(R.string.Month_3), getString(R.string.Month_4),
					getString(R.string.Month_5), getString(R.string.Month_6),
					getString(R.string.Month_7), getString(R.string.Month_8),
					getString(R.string.Month_9), getString(R.string.Month_10),
					getString(R.string.Month_11), getString(R.string.Month_12) };

			DateArrayAdapter monthAdapter = new DateArrayAdapter(getActivity(),
					monthren, nowM);
			month.setViewAdapter(monthAdapter);

			// The wheel index is the month number minus 1.
			month.setCurrentItem(currentMonth - 1);
			month.addChangingListener(listener);

			int curYearText = c.get(Calendar.YEAR);
			// Highlights the index of the current calendar year.
			DateNumericAdapter yearAdapter = new DateNumericAdapter(
					getActivity(), curYear, loadStartYear, curYearText - 1900);

			year.setViewAdapter(yearAdapter);
			year.setCurrentItem(currentYear - 1900);
			year.addChangingListener(listener);

			// Runs after month and year are positioned so the day range fits them, and before the
			// day is set so the day index lands in that range.
			updateDays(year, day, month, isChangeListener);
			day.setCurrentItem(currentDay - 1);
			day.addChangingListener(listener);
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds the day wheel for the selected month and year, highlights today's day of month,
	 * clamps the selected day, and, when isChangeListener is true, writes the active box.
	 */
	void updateDays(WheelView year, WheelView day, WheelView month,
			Boolean isChangeListener) {
		Calendar calendar = Calendar.getInstance();
		int today = calendar.get(Calendar.DAY_OF_MONTH);
		// Set to the 1st before changing month and year so a day such as the 31st cannot roll the
		// calendar into the next month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// year wheel items start at 1900
		calendar.set(Calendar.YEAR, 1900 + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		DateNumericAdapter dayAdapter = new DateNumericAdapter(getActivity(),
				1, maxDays, today - 1);
		day.setViewAdapter(dayAdapter);

		// Clamps to the month's length: day index 30 (the 31st) in a 30-day month gives min(30,
		// 31) = 30, so index 29.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
		if (checkSetDate == 0 && isChangeListener == true) {
			edtFromDate.setText(setDateInfo(day, month, year));
		}
		if (checkSetDate == 1 && isChangeListener == true) {
			edtToDate.setText(setDateInfo(day, month, year));
		}
	}

	/**
	 * Numeric wheel adapter with size-16 sans-serif text that colours the item whose index equals
	 * current.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		int currentItem;
		int currentValue;

		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
			setTextSize(16);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000f0);

			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {

			// Recorded before the base getItem builds the view, so configureTextView can compare
			// the index being drawn with currentValue.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Month-name counterpart of DateNumericAdapter, with the same highlight rule and text style.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {

		int currentItem;

		int currentValue;

		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);

			this.currentValue = current;

			setTextSize(16);

		}

		@Override
		protected void configureTextView(TextView view) {

			super.configureTextView(view);

			if (currentItem == currentValue) {

				view.setTextColor(0xFF0000f0);

			}

			view.setTypeface(Typeface.SANS_SERIF);

		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {

			currentItem = index;

			return super.getItem(index, cachedView, parent);

		}

	}
}
