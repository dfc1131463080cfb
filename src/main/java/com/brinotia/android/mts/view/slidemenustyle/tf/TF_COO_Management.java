/*
 * Shows one account's orders as a paged list, fetched through TradingAPIClient and filtered by
 * date range, a status tab, a symbol, a side and a second type gallery. Every filter change, and
 * the date picker closing, calls resetDataOrder and then loadOrders, which validates the dates,
 * builds the query in getRequest and sends it. The callback stores the rows in the shared
 * TradingManager cache, replacing them or appending to them according to isLoadMore, and posts
 * mHandler messages that update the list and empty text. The scroll listener asks for the next
 * page once the current page is full and its last row is visible. Tapping a row opens a detail
 * fragment, and a long press toggles an action sheet whose buttons act on the stored row position.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.MTS.utils.MTSDateTimePicker.IDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoDTOs;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_COO_Get_OrderInfoResponse;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * The fragment acts as the click listener for its buttons and as the row-click listener of its
 * order adapter.
 */
public class TF_COO_Management extends MTSFragment implements TF_COO_ManagementAdapter.ItemClickedListenerCOO {

	/**
	 * Kept across view re-creation: onCreateView inflates only while this is null, so a returning
	 * fragment reuses the same hierarchy, listeners and field texts.
	 */
	private View view;
	private ListView mListView;
	private RadioGroup segmentOrderManagement;

	private TF_COO_ManagementAdapter adapter;
	/**
	 * Rows per page. It is sent as pageSize and is also the unit of the full-page test in the
	 * scroll listener.
	 */
	private final int PAGE_SIZE = 20;
	/**
	 * One-based page number. resetDataOrder sets it back to 1 and the scroll listener increments
	 * it before each load-more request.
	 */
	private int default_current_page = 1;
	/**
	 * Set inside the API callback and read by mHandler when it handles MSG_SET_ERR, so it must be
	 * assigned before that message is sent.
	 */
	private String responseErr;

	/**
	 * Read in onSuccess: true appends the response to the cached rows, false replaces them.
	 */
	private boolean isLoadMore;
	private boolean isLoading;
	/**
	 * Set in onDestroyView and consumed by the first branch of the status tab listener.
	 */
	boolean openDetailView = false;

	/**
	 * Message codes handled by mHandler. Each code is tested separately in handleMessage.
	 */
	private final static int LOAD_ORDER = 1;
	protected static final int MSG_SET_ERR = 2;
	private final static int HIDE_WAITING_STATUS = 3;

	private Button mBtnBack, mBtnDetail, mBtnArising, mBtnCloseActionSheet;
	private ImageButton mBtnFromDate, mBtnToDate;
	private Button mBtnSearch;
	private EditText mTxtFromDate, mTxtToDate;
	private TextView tvEmptyElement;
	private Animation pickerMoveUpAnimation, pickerMoveDownAnimation;
	/**
	 * Toggled only by showActionSheet, which picks the slide direction from it.
	 */
	private boolean mIsActionSheetShowing;
	/**
	 * Chooses which date field setTextDateTime reads and which one the picker callback writes to.
	 */
	private boolean mIsFromDate;
	/**
	 * Row last tapped or long-pressed, used by the detail button. It is 0 until a row has been
	 * touched.
	 */
	private int mPosition;

	private RelativeLayout mRlActionSheet;
	private MTSDateTimePicker mDateTimePicker;

	/**
	 * The Done key hides the keyboard and consumes the event. Any other action returns false, so
	 * the default editor handling still runs.
	 */
	OnEditorActionListener onEditAction = new OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				hideKeyboard();
				return true;
			}
			return false;
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (view == null) {
			view = inflater.inflate(R.layout.tf_coo_management, container, false);
			initViews(inflater);
			setDateDefault();
			isLoading = true;
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Locks this screen to portrait each time it resumes.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The field texts are copied into the cache right before loadOrders(true), so the resume
		// query uses the dates the fields show at that moment.
		fromDate = mTxtFromDate.getText().toString();
		toDate = mTxtToDate.getText().toString();
		loadOrders(true);
		// The adapter exists only after the first LOAD_ORDER. When it exists, its check marks are
		// cleared and it is attached to the list again.
		if (adapter != null && mListView != null) {
			adapter.checkAll(false);
			mListView.setAdapter(adapter);

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the picker callbacks registered in listener().
		mDateTimePicker.unRegisterDateTimeDisplay();
	}

	@Override
	public int getUniqueId() {
		return MTSConstant.FRAGMENT_CONDITIONAL_MANAGEMENT;
	}

	private void initViews(LayoutInflater inflater) {
		// Slide animations used by showActionSheet to show and hide the action sheet.
		pickerMoveUpAnimation = AnimationUtils.loadAnimation(MTSHelper.context, R.anim.picker_move_up);
		pickerMoveDownAnimation = AnimationUtils.loadAnimation(MTSHelper.context, R.anim.picker_move_down);
		mBtnBack = (Button) view.findViewById(R.id.btnBack_tf_coo);
		mBtnDetail = (Button) view.findViewById(R.id.btn_viewDetail_tf_coo);
		mBtnArising = (Button) view.findViewById(R.id.btn_arising_tf_coo);
		mBtnCloseActionSheet = (Button) view.findViewById(R.id.btn_close_tf_coo);
		mBtnFromDate = (ImageButton) view.findViewById(R.id.btn_fromDate_tf_coo);
		mTxtFromDate = (EditText) view.findViewById(R.id.txt_fromDate_tf_coo);
		mTxtToDate = (EditText) view.findViewById(R.id.txt_toDate_tf_coo);
		mBtnSearch = (Button) view.findViewById(R.id.btnSearch_tf_coo);
		mListView = (ListView) view.findViewById(R.id.cooListDataView);
		mListView.setDividerHeight(0);

		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
		// setEmptyView lets the list show this text whenever the adapter is empty. It starts blank
		// until an error or no-data message is written.
		tvEmptyElement.setText("");
		mListView.setEmptyView(tvEmptyElement);
		segmentOrderManagement = (RadioGroup) view.findViewById(R.id.segment_orders_management);
		mDateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.datetime_picker_tf_coo);
		mRlActionSheet = (RelativeLayout) view.findViewById(R.id.rl_actionSheet_tf_coo);
		mBtnToDate = (ImageButton) view.findViewById(R.id.btn_toDate_tf_coo);

		mBtnFilter = (ImageView) view.findViewById(R.id.mts_order_searching_btnFilter);
		advanceSearchLayout = (LinearLayout) view.findViewById(R.id.advanceSearchingLayout);
		orderSearchingTextView = (AutoCompleteTextView) view.findViewById(R.id.orderSearchingTextView);

		galleryOrderType = (Gallery) view.findViewById(R.id.mts_common_combo_gallery);
		galleryOrderType2 = (Gallery) view.findViewById(R.id.mts_order_searching_gallery_order_type);
		// Must run after every lookup above, because listener() dereferences these fields straight
		// away.
		listener();
	}

	private void listener() {
		// The fragment itself is the click listener, and the id checks in onClickInternal handle
		// each of these views.
		mBtnBack.setOnClickListener(this);
		mBtnFromDate.setOnClickListener(this);
		mBtnToDate.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
		mBtnArising.setOnClickListener(this);
		mBtnDetail.setOnClickListener(this);
		mBtnCloseActionSheet.setOnClickListener(this);
		view.findViewById(R.id.tf_coo_mana_showAction).setOnClickListener(this);

		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The detail fragment is opened first, then the row is stored as the adapter's
				// selectedIndex, which the arising button also reads.
				isLoading = true;
				gotoDetailView(position);
				adapter.selectedIndex = position;
				mPosition = position;
				adapter.notifyDataSetChanged();

			}
		});

		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				// Marks the row, records it as the selection and toggles the sheet. Returning true
				// consumes the long press so no item click follows.
				view.setSelected(true);
				adapter.selectedIndex = position;
				mPosition = position;
				showActionSheet();
				return true;
			}
		});

		mListView.setOnScrollListener(loadMoreListener());

		segmentOrderManagement.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Every tab change clears the paging and the cached rows before any branch runs.
				resetDataOrder();
				TradingManager.getInstance().clearOrderInfo();

				if (checkedId == R.id.btn_order_all) {
					// After the view was destroyed by navigating to a detail screen, the all-tab
					// event only restores the cached dates to the fields and loads nothing here.
					// onResume performs the reload.
					if (openDetailView) {
						//If open detail view. The back button from detail view is clicked
						mTxtFromDate.setText(fromDate);
						mTxtToDate.setText(toDate);
						openDetailView = false;
					} else {
						// Each branch stores the tab's index, 0 to 7, which getRequest sends as
						// orderStatus. Calling check() with the id that is already checked does
						// not fire this listener again.
						INDEX_OPTION_ORDER_MANAGEMENT = 0;
						segmentOrderManagement.check(R.id.btn_order_all);
						hideKeyboard();
						resetDataOrder();
						loadOrders(false);
					}
				} else if (checkedId == R.id.btn_order_wait_condition) {
					INDEX_OPTION_ORDER_MANAGEMENT = 1;
					segmentOrderManagement.check(R.id.btn_order_wait_condition);
					hideKeyboard();
					resetDataOrder();
					loadOrders(false);
				} else if (checkedId == R.id.btn_order_wait_sending) {
					INDEX_OPTION_ORDER_MANAGEMENT = 2;
					segmentOrderManagement.check(R.id.btn_order_wait_sending);
					hideKeyboard();
					resetDataOrder();
					loadOrders(false);
				} else if (checkedId == R.id.btn_order_sent) {
					INDEX_OPTION_ORDER_MANAGEMENT = 3;
					segmentOrderManagement.check(R.id.btn_order_sent);
					hideKeyboard();
					resetDataOrder();
					loadOrders(false);
				} else if (checkedId == R.id.btn_order_partial) {
					INDEX_OPTION_ORDER_MANAGEMENT = 4;
					segmentOrderManagement.check(R.id.btn_order_partial);
					hideKeyboard();
					resetDataOrder();
					loadOrders(false);
				} else if (checkedId == R.id.btn_order_wait_matched) {
					INDEX_OPTION_ORDER_MANAGEMENT = 5;
					segmentOrderManagement.check(R.id.btn_order_wait_matched);
					hideKeyboard();
					resetDataOrder();
					loadOrders(false);
				} else if (checkedId == R.id.btn_order_matched) {
					INDEX_OPTION_ORDER_MANAGEMENT = 6;
					segmentOrderManagement.check(R.id.btn_order_matched);
					hideKeyboard();
					resetDataOrder();
					loadOrders(false);
				} else if (checkedId == R.id.btn_order_canceled) {
					INDEX_OPTION_ORDER_MANAGEMENT = 7;
					segmentOrderManagement.check(R.id.btn_order_canceled);
					hideKeyboard();
					resetDataOrder();
					loadOrders(false);
				}

			}
		});

		mTxtFromDate.setOnEditorActionListener(onEditAction);
		mTxtToDate.setOnEditorActionListener(onEditAction);

		// showDateTime writes the chosen date into the field picked by mIsFromDate. hideDateTime
		// reloads from page 1 once the picker closes.
		mDateTimePicker.registerDateTimeDisplay(new IDateTimePicker() {

			@Override
			public void showDateTime(String currentDayMonthYear) {
				if (mIsFromDate) {
					mTxtFromDate.setText(currentDayMonthYear);
				} else {
					mTxtToDate.setText(currentDayMonthYear);
				}

			}

			@Override
			public void hideDateTime() {
				resetDataOrder();
				loadOrders(false);

			}
		});

		mBtnFilter.setOnClickListener(this);

		// Symbol suggestions for the search box. Any exception falls back to an empty list, so the
		// autocomplete adapter can still be built.
		try {
			allSyms = StockDataManager.getInstance().getSymbols("ALL");
		} catch (Exception e) {
			allSyms = new ArrayList<String>();
		}

		// This local variable is the symbol-suggestion adapter and is distinct from the adapter
		// field that holds the order rows.
		TF_OE_BuySellViewAutocompleteAdapter adapter = new TF_OE_BuySellViewAutocompleteAdapter(MTSHelper.context, R.layout.tf_oe_buy_sell_auto_complete_cell, allSyms);
		// Typed symbols are upper-cased before they reach secSymbol in getRequest.
		orderSearchingTextView.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
		orderSearchingTextView.setAdapter(adapter);
		// Picking a suggestion restarts the query from page 1 with the new symbol.
		orderSearchingTextView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				resetDataOrder();
				loadOrders(false);

			}
		});

		// Positions 0, 1 and 2 map in getRequest to side "", "S" and "B", so this order must match
		// that switch.
		lstOrderType = new ArrayList<String>();
		lstOrderType.add(getString(R.string.ChanelType_All));
		lstOrderType.add(getString(R.string.mts_trading_order_searching_sell_button));
		lstOrderType.add(getString(R.string.mts_trading_order_searching_buy_button));

		orderTypeAdapter = new TF_OE_BuySellAdapter(getActivity(), lstOrderType);
		galleryOrderType.setAdapter(orderTypeAdapter);
		galleryOrderType.setSelection(0);
		galleryOrderType.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				resetDataOrder();
				loadOrders(false);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Five entries: positions 0 to 4 map in getRequest to orderType -1, 2, 3, 4 and 5, so this
		// order must match that switch.
		lstOrderType2 = new ArrayList<String>();
		lstOrderType2.add(getString(R.string.ChanelType_All));
		lstOrderType2.add(getString(R.string.COO_OderInfo_CooType_GTD));
		lstOrderType2.add(getString(R.string.COO_OderInfo_CooType_PRO));
		lstOrderType2.add(getString(R.string.COO_OderInfo_CooType_ST));
		lstOrderType2.add(getString(R.string.COO_OderInfo_CooType_TS));

		orderTypeAdapter2 = new TF_OE_BuySellAdapter(getActivity(), lstOrderType2);
		galleryOrderType2.setAdapter(orderTypeAdapter2);
		galleryOrderType2.setSelection(0);
		galleryOrderType2.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				resetDataOrder();
				loadOrders(false);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// Arrow buttons that step the two galleries, and the button that closes the advanced
		// search panel.
		view.findViewById(R.id.mts_order_searching_btnLeft).setOnClickListener(this);
		view.findViewById(R.id.mts_order_searching_btnRight).setOnClickListener(this);
		view.findViewById(R.id.mts_common_combo_btnLeft).setOnClickListener(this);
		view.findViewById(R.id.mts_common_combo_btnRight).setOnClickListener(this);
		view.findViewById(R.id.orderSearchingCancelButton).setOnClickListener(this);

	}

	@Override
	protected void updateData() {
		// The first LOAD_ORDER only creates and attaches the adapter. Later calls pass it
		// TradingManager's current list through setData.
		if (adapter == null) {
			adapter = new TF_COO_ManagementAdapter(true);
			adapter.setItemClickedListener(this);
			adapter.setCanChangeCheck(true);
			mListView.setAdapter(adapter);
		} else {
			adapter.setData(TradingManager.getInstance().getFO_TF_COO_Get_OrderInfo());
		}
	}

	@Override
	protected void reloadDataByAccountType() {
		// A change of account restarts the query from page 1.
		resetDataOrder();
		loadOrders(false);
	}

	/**
	 * Returns to page 1 in replace mode and empties the shared cache, so the next response
	 * replaces the list instead of extending it.
	 */
	private void resetDataOrder() {
		isLoadMore = false;
		default_current_page = 1;
		TradingManager.getInstance().clearOrderInfo();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onItemClickedCOO(int idx) {

	}

	private void hideKeyboard() {
		// Any view attached to the window can supply the token, and this uses the action sheet
		// layout. It also switches the window to adjust-resize.
		InputMethodManager inputMethodManager = (InputMethodManager) MTSHelper.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		inputMethodManager.hideSoftInputFromWindow(mRlActionSheet.getWindowToken(), 0);
	}

	private void setDateDefault() {
		// Default range: from seven days back up to today, both formatted by Utils.
		mTxtFromDate.setText(Utils.dateSubtractionDate(7));
		mTxtToDate.setText(Utils.getCurrentDate());
	}

	/**
	 * Splits the chosen field on "/". If there are not exactly three parts, the field is reset to
	 * its default and no picker is shown. With language id 1 the parts are read as day, month,
	 * year; otherwise as month, day, year. For example, parts 3 and 9 followed by a year give day
	 * 3 and month 9 under language 1, and day 9 and month 3 otherwise. Integer.parseInt throws if
	 * a part is not numeric.
	 */
	private void setTextDateTime() {
		String[] arrTextDate;
		int day;
		int month;
		int year;
		if (mIsFromDate) {
			arrTextDate = mTxtFromDate.getText().toString().split("/");
			if (arrTextDate.length != 3) {
				mTxtFromDate.setText(Utils.dateSubtractionDate(7));
				return;
			}
			if (AppConfig.getInstance().resolveLangId() == 1) {
				day = Integer.parseInt(arrTextDate[0]);
				month = Integer.parseInt(arrTextDate[1]);
				year = Integer.parseInt(arrTextDate[2]);
			} else {
				day = Integer.parseInt(arrTextDate[1]);
				month = Integer.parseInt(arrTextDate[0]);
				year = Integer.parseInt(arrTextDate[2]);
			}

		} else {
			arrTextDate = mTxtToDate.getText().toString().split("/");
			if (arrTextDate.length != 3) {
				mTxtToDate.setText(Utils.getCurrentDate());
				return;
			}
			if (AppConfig.getInstance().resolveLangId() == 1) {
				day = Integer.parseInt(arrTextDate[0]);
				month = Integer.parseInt(arrTextDate[1]);
				year = Integer.parseInt(arrTextDate[2]);
			} else {
				day = Integer.parseInt(arrTextDate[1]);
				month = Integer.parseInt(arrTextDate[0]);
				year = Integer.parseInt(arrTextDate[2]);
			}
		}
		// Seeds the picker with the parsed date and shows it. Its registered callbacks then write
		// the choice and reload.
		mDateTimePicker.initData(day, month, year);
		mDateTimePicker.showDatePicker();

	}

	/**
	 * Reads the row from TradingManager's cache, not from the adapter, so the position must index
	 * that list. An index of -1 or an empty or null cache opens nothing.
	 */
	private void gotoDetailView(int position) {
		if (position == -1)
			return;

		ArrayList<FO_TF_COO_Get_OrderInfoDTOs> list = TradingManager.getInstance().getFO_TF_COO_Get_OrderInfo();
		if (list == null || list.size() == 0) {
			return;
		}
		FO_TF_COO_Get_OrderInfoDTOs dtos = list.get(position);
		// cOOType 4 opens the separate ST detail fragment, and every other type uses the common
		// detail fragment.
		if (dtos.cOOType == 4) {
			// ST
			TF_COO_Management_ST_Detail fragment = new TF_COO_Management_ST_Detail();
			fragment.setOrderInfo(dtos);
			MTSMainActivity.switchContent(fragment, true);
		} else {
			TF_COO_Management_Detail fragment = new TF_COO_Management_Detail();
			fragment.setOrderInfo(dtos);
			MTSMainActivity.switchContent(fragment, true);
		}

	}

	/**
	 * Toggles the sheet: when hidden it is made visible and slides up; when shown it slides down
	 * and becomes GONE.
	 */
	private void showActionSheet() {
		if (!mIsActionSheetShowing) {
			mRlActionSheet.setVisibility(View.VISIBLE);
			mRlActionSheet.startAnimation(pickerMoveUpAnimation);
			mIsActionSheetShowing = true;
		} else {
			mRlActionSheet.startAnimation(pickerMoveDownAnimation);
			mRlActionSheet.setVisibility(View.GONE);
			mIsActionSheetShowing = false;
		}

	}

	/**
	 * Paging trigger, evaluated only when scrolling stops. For example, page 1 holding 20 rows
	 * with the last visible position at 19 passes, so page 2 is requested in append mode. If that
	 * page brings 15 rows (35 in all), 2*20 is not 35, so no further page is requested.
	 */
	private OnScrollListener loadMoreListener() {

		return new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				ArrayList<FO_TF_COO_Get_OrderInfoDTOs> list = TradingManager.getInstance().getFO_TF_COO_Get_OrderInfo();
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && list.size() > 0) {
					// The last child view is the bottom visible row, and getPositionForView
					// converts it to its position in the adapter.
					int visibleItem = mListView.getChildCount();
					View lastView = mListView.getChildAt(visibleItem - 1);

					int lastPosition = mListView.getPositionForView(lastView);
					int totalItem = list.size() - 1;
					// Load the next page only when the current page is full and the last row is visible
					if (default_current_page * PAGE_SIZE == list.size() && totalItem == lastPosition) {
						default_current_page += 1;

						isLoadMore = true;
						isLoading = true;
						loadOrders(false);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		};
	}

	@Override
	protected void onClickInternal(View v) {
		int id = v.getId();

		if (id == R.id.btnBack_tf_coo) {
			getActivity().onBackPressed();
		} else if (id == R.id.btn_fromDate_tf_coo) {
			mIsFromDate = true;
			setTextDateTime();
		} else if (id == R.id.btn_toDate_tf_coo) {
			mIsFromDate = false;
			setTextDateTime();
		} else if (id == R.id.btnSearch_tf_coo) {
			resetDataOrder();
			loadOrders(false);
		} else if (id == R.id.btn_arising_tf_coo) {
			// Uses the adapter's selected row, or row 0 when none is selected, and passes the row
			// object to the next fragment under the "SelectedDTO" key.
			if (adapter == null)
				return;
			isLoading = true;
			TF_COO_Araising fragment = new TF_COO_Araising();
			Bundle bundle = new Bundle();
			int pos = adapter.selectedIndex != -1 ? adapter.selectedIndex : 0;
			FO_TF_COO_Get_OrderInfoDTOs orderInfo = adapter.getItem(pos);
			if (orderInfo == null)
				return;
			bundle.putSerializable("SelectedDTO", orderInfo);
			fragment.setArguments(bundle);
			fragment.setUsingBackButton(true);
			MTSMainActivity.switchContent(fragment, true);
		} else if (id == R.id.btn_viewDetail_tf_coo) {
			// Opens the row stored by the last tap or long press.
			isLoading = true;
			gotoDetailView(mPosition);
		} else if (id == R.id.btn_close_tf_coo) {
			showActionSheet();
		} else if (id == R.id.tf_coo_mana_showAction) {
			if (adapter == null)
				return;
			showActionSheet();
		} else if (id == R.id.btnCancelSelected) {
			if (adapter == null || adapter.getSelectedCount() == 0)
				return;
			Intent intent = new Intent(this.getActivity(), TF_COO_CancelOrderAllViewActivity.class);
			intent.putExtra("requestParams", getRequest());
			intent.putExtra("orderList", adapter.getSelectedOrders());
			startActivity(intent);
		} else if (id == R.id.btnCancel) {
			if (adapter == null) {
				return;
			}
			// Checks every row first, so getSelectedOrders returns the whole loaded list.
			adapter.checkAll(true);
			Intent intent = new Intent(this.getActivity(), TF_COO_CancelOrderAllViewActivity.class);
			intent.putExtra("requestParams", getRequest());
			intent.putExtra("orderList", adapter.getSelectedOrders());
			startActivity(intent);
		} else if (id == mBtnFilter.getId()) {
			// Toggles the advanced search panel between VISIBLE and GONE.
			advanceSearchLayout.setVisibility((advanceSearchLayout.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE);
		} else if (id == R.id.mts_common_combo_btnLeft) {
			// Arrow steps stay within 0 and the last index. A changed selection reaches the
			// gallery's selection listener, which reloads from page 1.
			if (galleryOrderType.getSelectedItemPosition() > 0) {
				galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() - 1);
			}
		} else if (id == R.id.mts_common_combo_btnRight) {
			if (galleryOrderType.getSelectedItemPosition() < lstOrderType.size() - 1) {
				galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() + 1);
			}
		} else if (id == R.id.mts_order_searching_btnLeft) {
			if (galleryOrderType2.getSelectedItemPosition() > 0) {
				galleryOrderType2.setSelection(galleryOrderType2.getSelectedItemPosition() - 1);
			}
		} else if (id == R.id.mts_order_searching_btnRight) {
			if (galleryOrderType2.getSelectedItemPosition() < lstOrderType2.size() - 1) {
				galleryOrderType2.setSelection(galleryOrderType2.getSelectedItemPosition() + 1);
			}
		} else if (id == R.id.orderSearchingCancelButton) {
			advanceSearchLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Marks that the view was torn down, which the status tab listener checks when the view
		// comes back.
		openDetailView = true;
	}

	/**
	 * Fetches one page of orders for the current filters. With reuse true the cached
	 * fromDate/toDate are kept, so onResume can re-query with the dates held before the view was
	 * left; with false they are re-read from the text fields. An empty fromDate falls back to the
	 * default seven-day range. A failed date check hides the waiting indicator shown at the top
	 * and returns early.
	 */
	private void loadOrders(boolean reuse) {
		// The waiting indicator is shown first. Both validation exits hide it directly, and the
		// callbacks hide it through the HIDE_WAITING_STATUS message.
		MTSHelper.showWaitingStatus();
		if (!reuse) {
			fromDate = mTxtFromDate.getText().toString();
			toDate = mTxtToDate.getText().toString();
		}
		if (TextUtils.isEmpty(fromDate)) {
			setDateDefault();
			fromDate = mTxtFromDate.getText().toString();
			toDate = mTxtToDate.getText().toString();
		}
		Utils.hidekeyboard(getActivity());
		// The first check reads the field texts and shows the ECI380 message when it fails. The
		// second checks the cached values and only hides the indicator.
		if (!Utils.isValidSearchDateRange(mTxtFromDate.getText().toString(), mTxtToDate.getText().toString())) {
			MTSHelper.hideWaitingStatus();
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
			return;
		} else if (!Utils.validateFrom_ToDateRange(fromDate, toDate)) {
			MTSHelper.hideWaitingStatus();
			return;
		}

		// The callbacks touch no views directly. All UI changes go through mHandler messages,
		// which are handled in the order they are sent.
		TradingAPIClient.getInstance().FO_TF_COO_Get_OrderInfo(getRequest(), new APICallBack<FO_TF_COO_Get_OrderInfoResponse>() {

			@Override
			public void onSuccess(FO_TF_COO_Get_OrderInfoResponse response) {
				mHandler.sendEmptyMessage(HIDE_WAITING_STATUS);
				if (response.hasError()) {
					responseErr = response.getErrorString();
					mHandler.sendEmptyMessage(MSG_SET_ERR);
					return;
				}

				// An empty or null result posts the NoData2 text but does not return, so the store
				// step and the LOAD_ORDER message below still follow.
				if (response.result == null || response.result.size() == 0) {
					responseErr = MTSHelper.getString(R.string.NoData2);
					mHandler.sendEmptyMessage(MSG_SET_ERR);
				}
				// Append for a load-more page, replace for a fresh query.
				if (isLoadMore) {
					TradingManager.getInstance().addOrderInfo(response.result);
				} else {
					TradingManager.getInstance().setOrderInfo(response.result);
				}
				mHandler.sendEmptyMessage(LOAD_ORDER);
				isLoading = false;
			}

			@Override
			public void onFailed(Throwable err) {
				// Any transport failure shows the ECI063 message in the empty view.
				mHandler.sendEmptyMessage(HIDE_WAITING_STATUS);
				responseErr = MTSHelper.getString(R.string.ECI063);
				mHandler.sendEmptyMessage(MSG_SET_ERR);
				isLoading = false;
			}
		});
	}

	/**
	 * Status tab index, 0 to 7, sent as orderStatus.
	 */
	private int INDEX_OPTION_ORDER_MANAGEMENT = 0;
	/**
	 * Dates cached between field reads. loadOrders falls back to the default range when fromDate
	 * is empty.
	 */
	private String fromDate = "", toDate = "";
	private ImageView mBtnFilter;
	private LinearLayout advanceSearchLayout;
	private AutoCompleteTextView orderSearchingTextView;
	private ArrayList<String> allSyms;
	private Gallery galleryOrderType, galleryOrderType2;
	private TF_OE_BuySellAdapter orderTypeAdapter, orderTypeAdapter2;
	private ArrayList<String> lstOrderType, lstOrderType2;

	/**
	 * Builds the query from the cached dates (converted by Utils.parseDate), the current page, the
	 * status tab and the three search controls. The cancel buttons also send this same request to
	 * the cancel screen.
	 */
	private FO_TF_COO_Get_OrderInfoRequest getRequest() {
		FO_TF_COO_Get_OrderInfoRequest requestParams = new FO_TF_COO_Get_OrderInfoRequest();
		requestParams.accountNo = getCurrentAccountViewed();
		requestParams.customerId = AccountManager.getInstance().getLoggedUserName();
		requestParams.fromDate = Utils.parseDate(fromDate);
		requestParams.toDate = Utils.parseDate(toDate);
		requestParams.orderStatus = INDEX_OPTION_ORDER_MANAGEMENT;
		requestParams.orderType = -1; // all
		requestParams.pageNumber = default_current_page;
		requestParams.pageSize = PAGE_SIZE;
		requestParams.secSymbol = "";
		requestParams.side = "";
		requestParams.orderType = -1;
		// The symbol filter is sent only when the search box is not empty. Otherwise it stays "".
		if (orderSearchingTextView != null && !orderSearchingTextView.getText().toString().equals("")) {
			requestParams.secSymbol = orderSearchingTextView.getText().toString();
		}
		if (galleryOrderType != null) {
			// Gallery positions outside 0 to 2 leave side at its "" default.
			switch (galleryOrderType.getSelectedItemPosition()) {
				case 0:
					requestParams.side = "";
					break;
				case 1:
					requestParams.side = "S";
					break;
				case 2:
					requestParams.side = "B";
					break;
			}
		}
		if (galleryOrderType2 != null) {
			// Positions outside 0 to 4 leave orderType at -1.
			switch (galleryOrderType2.getSelectedItemPosition()) {
				case 0:
					requestParams.orderType = -1;
					break;
				case 1:
					requestParams.orderType = 2;
					break;
				case 2:
					requestParams.orderType = 3;
					break;
				case 3:
					requestParams.orderType = 4;
					break;
				case 4:
					requestParams.orderType = 5;
					break;
			}
		}
		requestParams.canCancel = -1;
		return requestParams;
	}

	/**
	 * Created when the fragment is constructed. Every message code is tested in turn, and
	 * returning false leaves the message unconsumed by this callback.
	 */
	private Handler mHandler = new Handler(new Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == LOAD_ORDER) {
				mListView.setVisibility(View.VISIBLE);
				tvEmptyElement.setVisibility(View.GONE);
				updateData();
			}
			if (msg.what == MSG_SET_ERR) {
				mListView.setVisibility(View.GONE);
				tvEmptyElement.setVisibility(View.VISIBLE);
				tvEmptyElement.setText(responseErr);
			}
			if (msg.what == HIDE_WAITING_STATUS) {
				MTSHelper.hideWaitingStatus();
			}
			return false;
		}
	});
}
