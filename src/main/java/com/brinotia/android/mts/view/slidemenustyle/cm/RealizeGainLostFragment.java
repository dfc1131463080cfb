/*
 * Shows a paged, searchable list of realized gains and losses for the account being viewed,
 * filtered by a date range, an optional stock symbol and a buy/sell type. Each search runs through
 * fillDataTable, which validates the inputs, sends one request through TradingAPIClient and, on
 * success, stores the rows in the TradingManager singleton before posting LOAD_DATA. All UI
 * changes are posted through mHandler, whose callback binds the stored rows to the list adapter.
 * Rows added by scrolling are appended to that shared store rather than replacing it. The date
 * picker is shared by both date fields, and mIsFromDate records which field it is filling.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_CM_RGRL_GetRealizeGainLossDTO;
import com.brinotia.android.mts.dto.trading.FO_CM_RGRL_GetRealizeGainLossRequest;
import com.brinotia.android.mts.dto.trading.FO_CM_RGRL_GetRealizeGainLossResponse;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;
import com.brinotia.android.mts.view.slidemenustyle.uf.OrderConfirmationOrderFilter;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class RealizeGainLostFragment extends MTSFragment {

	private View view;
	private Button mBtnSearch;
	private EditText mEtStockSymbolSearch; 
	private ImageView mBtnFromDate;
	private ImageView mBtnToDate;
	private ListView mlistView;
	private EditText mEtFromDate;
	private EditText mEtToDate; 
	private MTSDateTimePicker mDateTimePicker;
	/**
	 * Set by the from/to date icon clicks just before the picker opens; the picker's showDateTime
	 * callback reads it to choose the field that gets the picked value.
	 */
	private boolean mIsFromDate;
	private TextView tvEmptyElement;
	/**
	 * Written by the request callbacks before they post MSG_SHOW_DIALOG or MSG_SET_ERR; the
	 * handler reads these fields when it runs.
	 */
	private String strShowDialog;
	private String responseErr;
	private RealizeGainLostAdapter adapter;
	private RelativeLayout headerChange;
	private TextView headerChangeQuan;
	private TextView headerChangeValue;
	private static final int LOAD_DATA = 1;
	protected static final int MSG_SET_ERR = 4;
	protected static final int MSG_SHOW_DIALOG = 5;
	/**
	 * Zero-based page counter; it is increased on each scroll-triggered load and set back to 0 by
	 * resetData.
	 */
	private final int PAGE_SIZE = 20;
	private int default_current_page;
	private final int SHOW_LOADING = 2, HIDE_LOADING = 3;
	/**
	 * isLoadMore allows a scroll-triggered load, and isLoading blocks a second request while one
	 * is running; the scroll listener checks both.
	 */
	private boolean isLoadMore;
	private boolean isLoading;
	ArrayList<OrderConfirmationOrderFilter> lstOrderType; 
	ArrayList<String> lstStringOrderType;
    private Gallery galleryOrderType;
    private TF_OE_BuySellAdapter orderTypeAdapter;
    private RelativeLayout rootLayout;
    boolean showAdvanceSearch = false;
    private LinearLayout searchAdvanceLayout;
    private String fromDate = "", toDate = "";

	/**
	 * The Handler takes the Looper of the thread that builds the fragment, so callbacks from the
	 * API client post their UI work here. Messages that arrive after the fragment is detached are
	 * dropped by the isAdded check, so getString and view calls never run on a detached fragment.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
            if (!isAdded()) return false;
			if (msg.what == LOAD_DATA)
				initAdapter();


			if (msg.what == MSG_SET_ERR)
				tvEmptyElement.setText(responseErr);
			if (msg.what == SHOW_LOADING) {
				showLoadingIndicator();
			}
			if (msg.what == HIDE_LOADING) {
				hideLoadingIndicator();
			}
			if (msg.what == MSG_SHOW_DIALOG)
				Utils.showErrorMessage(strShowDialog);
			return false;
		}
	});


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(
				R.layout.fo_cm_rgrl_realize_gain_lost_layout, container, false);
		// Views must be found before the default dates can be written into the date fields. The
		// stored rows are cleared before the first search so that the first LOAD_DATA shows only
		// the new result.
		initViews();
		setDateDefault();
		resetData();
		fillDataTable(false);
		return view;
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the picker listener registered in initListener.
		mDateTimePicker.unRegisterDateTimeDisplay(); 
	}

	@Override
	protected void reloadDataByAccountType() {
		// The list is refreshed from the cleared store without sending a new request.
		resetData();
		mHandler.sendEmptyMessage(LOAD_DATA);
	}

	private void resetData() {
		default_current_page = 0;
		// Clears the shared store, so whatever list the next initAdapter reads no longer holds the
		// earlier search's rows.
		TradingManager.getInstance().clearRealizeGainLoss();
		isLoadMore = true;
		isLoading = false;

	}

	private void initAdapter() {
		ArrayList<FO_CM_RGRL_GetRealizeGainLossDTO> rows = TradingManager.getInstance().getRealizeGainLoss();
		// A null store leaves the list and any existing adapter unchanged.
		if (rows == null)
			return;

		// The adapter is created on the first load only; later loads hand it the new list and tell
		// the ListView to redraw.
		if (adapter == null) {
			adapter = new RealizeGainLostAdapter(MTSHelper.context, rows);
			mlistView.setAdapter(adapter);
		} else {
			adapter.loadData(rows);
			adapter.notifyDataSetChanged();
		}

	}

	private void initViews() {
		rootLayout = (RelativeLayout) view.findViewById(R.id.fo_cm_rgrl_root);
		mlistView = (ListView) view.findViewById(R.id.FO_CM_RGRL_listView);
		mlistView.setDividerHeight(0);
		tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);		
		tvEmptyElement.setText("");			
		// The empty view is shown whenever the adapter has no rows, and MSG_SET_ERR writes error
		// or "no data" text into it.
		mlistView.setEmptyView(tvEmptyElement);

		mEtFromDate = (EditText) view.findViewById(R.id.common_search_advance_etFromDate);
		mEtToDate = (EditText) view.findViewById(R.id.common_search_advance_etToDate);
		mEtStockSymbolSearch = (EditText) view.findViewById(R.id.common_search_advance_etSearchSymbol);
		// AllCaps upper-cases typed symbols before fillDataTable compares them exactly with the
		// known symbol list.
		mEtStockSymbolSearch.setFilters( new InputFilter[] { new InputFilter.AllCaps() });
		mDateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.fo_cm_rgrl_datetime_picker); 
		mBtnFromDate = (ImageView) view.findViewById(R.id.common_search_advance_ivFromDate);
		mBtnToDate = (ImageView) view.findViewById(R.id.common_search_advance_ivToDate); 
		mBtnSearch = (Button) view.findViewById(R.id.common_search_advance_btnSearch);

		headerChange = (RelativeLayout) view.findViewById(R.id.rgrl_headerChange);
		headerChangeQuan = (TextView) view.findViewById(R.id.rgrl_headerChangeQuan);
		headerChangeValue = (TextView) view.findViewById(R.id.rgrl_headerChangeValue);

        searchAdvanceLayout = (LinearLayout) view.findViewById(R.id.common_search_advance_searchingLayoutView);
        galleryOrderType = (Gallery) view.findViewById(R.id.mts_common_combo_gallery);
        lstStringOrderType = new ArrayList<String>();
        lstOrderType = new ArrayList<OrderConfirmationOrderFilter>();
        // The order of this list matters: fillDataTable maps the gallery position to a key, so
        // position 0 sends "" (all), 1 sends "B" and 2 sends "S".
        lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.uf_oc_order_type_all), ""));
        lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.uf_oc_order_type_buy), "B"));
        lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.uf_oc_order_type_sell), "S"));
        for(int i=0 ; i < lstOrderType.size(); i++) {
            lstStringOrderType.add(lstOrderType.get(i).name);
        }

        orderTypeAdapter = new TF_OE_BuySellAdapter(getActivity(), lstStringOrderType);
        galleryOrderType.setAdapter(orderTypeAdapter);
        galleryOrderType.setSelection(0);
        // The advanced-search panel starts hidden because showAdvanceSearch starts false; the
        // filter button toggles it.
        searchAdvanceLayout.setVisibility(showAdvanceSearch ? View.VISIBLE : View.GONE);
		initListener();

	}

	private void initListener() {
		mlistView.setOnScrollListener(loadMoreListener());
		mBtnFromDate.setOnClickListener(this);
		mBtnToDate.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
		mDateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() { 
			@Override
			public void showDateTime(String dateTime) {	 
				if (mIsFromDate) {
					mEtFromDate.setText(dateTime);
				} else {
					mEtToDate.setText(dateTime);
				}
			}
			@Override
			public void hideDateTime() {
				// Closing the picker starts a new search for the current fields. It passes
				// loadMore false, so the stored rows are replaced.
				fillDataTable(false);  
			}
		});
		// search by keyboard button
		mEtStockSymbolSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag = false;
				// Only the keyboard's Done action starts a search; returning true marks that
				// action as handled.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					hideKeyboard();
					fillDataTable(false);
					flag = true;
				}
				return flag;
			}
		});

		headerChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adapter == null) return;
				// Switches the adapter between its two display modes. The header labels are then
				// set to match, and the list is redrawn so every row uses the new mode.
				adapter.changeShowUpValue();

				if (adapter.getShowUpValue()){
					headerChangeQuan.setText(getString(R.string.rgrl_upQuantity));
					headerChangeValue.setText(getString(R.string.rgrl_upValue));
				}
				else {
					headerChangeQuan.setText(getString(R.string.rgrl_downQuantity));
					headerChangeValue.setText(getString(R.string.rgrl_downValue));
				}

				adapter.notifyDataSetChanged();
			}
		});
        view.findViewById(R.id.common_search_advance_btnFilter).setOnClickListener(this);
        view.findViewById(R.id.mts_common_combo_btnLeft).setOnClickListener(this);
        view.findViewById(R.id.mts_common_combo_btnRight).setOnClickListener(this);
        view.findViewById(R.id.common_search_advance_btnCancel).setOnClickListener(this);
	}

	private void setDateDefault() {
		// The default range runs from the date returned by Utils.dateSubtractionDate(7) up to
		// Utils.getCurrentDate().
		String beginDate = Utils.dateSubtractionDate(7);
		mEtFromDate.setText(beginDate);
		mEtToDate.setText(Utils.getCurrentDate());
	}

	/**
	 * Parses the chosen date field into day, month and year to seed the picker before showing it.
	 * A field that does not split into exactly three "/" parts is reset to its default, and the
	 * picker is not opened. A part that is not a number makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private void setTextDateTime() {
		String[] arrDateTime = null;
		int date = 0;
		int month = 0;
		int year = 0;

		if (mIsFromDate) {
			String text = mEtFromDate.getText().toString();
			arrDateTime = text.split("/");
			if(arrDateTime.length != 3) {
				String beginDate = Utils.dateSubtractionDate(7);
				mEtFromDate.setText(beginDate);
				return;
			}
			int langId = AppConfig.getInstance().resolveLangId();
			// Language id 1 reads the text as day/month/year, and any other id reads it as
			// month/day/year. For example "15/03/Y" under id 1 gives day 15, month 3, while
			// "03/15/Y" under another id gives the same result.
			if (langId == 1) {
				date = Integer.parseInt(arrDateTime[0]);
				month = Integer.parseInt(arrDateTime[1]);
				year = Integer.parseInt(arrDateTime[2]);
			} else {
				date = Integer.parseInt(arrDateTime[1]);
				month = Integer.parseInt(arrDateTime[0]);
				year = Integer.parseInt(arrDateTime[2]);
			}
		} else {  
			String text = mEtToDate.getText().toString();
			arrDateTime = text.split("/");
			if(arrDateTime.length != 3) {
				mEtToDate.setText(Utils.getCurrentDate());
				return;
			}
			int langId = AppConfig.getInstance().resolveLangId();
			if (langId == 1) {
				date = Integer.parseInt(arrDateTime[0]);
				month = Integer.parseInt(arrDateTime[1]);
				year = Integer.parseInt(arrDateTime[2]);
			} else {
				date = Integer.parseInt(arrDateTime[1]);
				month = Integer.parseInt(arrDateTime[0]);
				year = Integer.parseInt(arrDateTime[2]);
			} 
		}
		mDateTimePicker.initData(date, month, year );
		mDateTimePicker.showDatePicker();
	}

	/**
	 * loadMore true appends the response to the stored rows, and false replaces them. Every check
	 * below returns before SHOW_LOADING is posted, so a rejected search never shows the loading
	 * indicator.
	 */
	private void fillDataTable(final boolean loadMore) {

		// The converted dates are stored before validation, so a rejected search still leaves them
		// in fromDate and toDate.
		fromDate = Utils.parseDate(mEtFromDate.getText().toString());  
		toDate = Utils.parseDate(mEtToDate.getText().toString()); 
		// A failed range check returns with no message here. The second check reports error
		// ECI380.
		if(Utils.validateFrom_ToDateRange(mEtFromDate.getText().toString(), mEtToDate.getText().toString()) == false) {
			return;
		}

		if(Utils.isValidSearchDateRange(mEtFromDate.getText().toString(), mEtToDate.getText().toString()) == false) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
			return;
		}

		String stockSymbolSearch = mEtStockSymbolSearch.getText().toString().trim();
		// check stock symbol search
		boolean isValid = false;
		ArrayList<String> arrSymbols = StockDataManager.getInstance().getSymbols("ALL");
		// The trimmed symbol must equal an entry of the "ALL" symbol list exactly. An empty symbol
		// skips this check and is sent as an empty filter.
		for (int i = 0; i < arrSymbols.size(); i ++) {
			if (arrSymbols.get(i).equals(stockSymbolSearch)) {
				isValid = true;
			}
		}

		if (!isValid && stockSymbolSearch.length() > 0) {
			Utils.showErrorMessage(MTSHelper.getString(R.string.ECI010).replace("{0}", "08").replace("{1}", "30"));
			return;
		}

		mHandler.sendEmptyMessage(SHOW_LOADING);
		isLoading = true;
		FO_CM_RGRL_GetRealizeGainLossRequest request = new FO_CM_RGRL_GetRealizeGainLossRequest();
		request.accountNo = getCurrentAccountViewed(); 
		request.beginDate  = fromDate;
		request.customerId = AccountManager.getInstance().getLoggedUserName();
		request.endDate = toDate;
		request.symbol = stockSymbolSearch;
        request.tradeType = "";
		// The trade type stays "" unless both the gallery and its adapter exist; otherwise it is
		// the key at the selected gallery position.
		if(galleryOrderType != null && orderTypeAdapter != null){
            request.tradeType = lstOrderType.get(galleryOrderType.getSelectedItemPosition()).key;
        }
		request.pageindex = 0;
		request.pagesize = 0;
		request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
		TradingAPIClient.getInstance().FO_CM_RGRL_GetRealizeGainLoss(request, new APICallBack<FO_CM_RGRL_GetRealizeGainLossResponse>() {

			@Override
			public void onSuccess(FO_CM_RGRL_GetRealizeGainLossResponse response) {
				// The loading indicator is hidden before any result handling, whether the response
				// carries an error or data.
				mHandler.sendEmptyMessage(HIDE_LOADING);
				if (response.hasError()) {
					responseErr = response.getErrorString();
					mHandler.sendEmptyMessage(MSG_SET_ERR);
				} else {
					// An empty or null result sets the "no data" text but still goes on to store
					// the result below. The isAdded check guards the getString call.
					if (response.result == null || (response.result.size() == 0)) {
						if (isAdded()) {
							responseErr = getString(R.string.NoData2);
							mHandler.sendEmptyMessage(MSG_SET_ERR);
						}
					}
					if(true == loadMore)	{
						TradingManager.getInstance().addRealizeGainLoss(response.result);
					}
					else {
						TradingManager.getInstance().setRealizeGainLoss(response.result);
					}
					// Once a response is stored, isLoadMore is false, so the scroll listener stops
					// requesting pages until resetData sets it to true again.
					isLoadMore = false;
					mHandler.sendEmptyMessage(LOAD_DATA); 	
					isLoading = false;
				}
			}

			@Override
			public void onFailed(Throwable error) {
				// A transport failure hides the indicator, shows the generic ECS2 dialog and
				// clears isLoading, so a later search or scroll can retry.
				mHandler.sendEmptyMessage(HIDE_LOADING);
				strShowDialog = MTSHelper.getString(R.string.ECS2);
				mHandler.sendEmptyMessage(MSG_SHOW_DIALOG); 	
				isLoading = false;
			} 
		});	
	}

	private AbsListView.OnScrollListener loadMoreListener() {
		return new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Fires when the last row is visible, meaning the first visible index plus the
				// visible count reaches the total. For example, 15 + 5 == 20 rows.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if(isLoadMore && !isLoading){
						loadMoreItem.run();
					}
				}
			} 
		};
	}  

	private Runnable loadMoreItem = new Runnable() {	
        public void run() {
            Log.e("loadMoreItem", "run");
        	// The Runnable is run directly on the scroll callback's thread, and isLoading is set
        	// before the request so that further scroll events cannot start a second one.
        	default_current_page ++;
        	isLoading =true;
        	LoadMoreData(true);
        }
    };	

	private void LoadMoreData(boolean loadMore){	 
		if(true == loadMore)
			fillDataTable(loadMore);
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) MTSHelper.context
				                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
		// The window is set to resize for the soft keyboard before the keyboard is hidden, using
		// the root layout's window token.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		imm.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);

	}

	@Override
	protected void onClickInternal(View v) {
		// The keyboard is hidden for every click, before the view id is matched.
		hideKeyboard();
		int viewId = v.getId();
		if (viewId == mBtnFromDate.getId()) {
			mIsFromDate = true;
			setTextDateTime();
		} else if (viewId == mBtnToDate.getId()) {
			mIsFromDate = false;
			setTextDateTime();
		} else if (viewId == mBtnSearch.getId()) { 
			// The search button clears the stored rows and redraws the list from that cleared
			// store; it does not call fillDataTable itself.
			resetData();
			mHandler.sendEmptyMessage(LOAD_DATA);
		}
        if(viewId == R.id.common_search_advance_btnFilter){
            showAdvanceSearch = !showAdvanceSearch;
            searchAdvanceLayout.setVisibility(showAdvanceSearch ? View.VISIBLE : View.GONE);
        }

        if (viewId == R.id.mts_common_combo_btnLeft) {
            // The left and right buttons move the trade-type selection one step, within positions
            // 0 to size − 1, without wrapping around.
            if (galleryOrderType.getSelectedItemPosition() > 0) {
                galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() - 1);
            }
        }
        if (viewId == R.id.mts_common_combo_btnRight) {
            if (galleryOrderType.getSelectedItemPosition() < lstStringOrderType.size() - 1) {
                galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() + 1);
            }
        }
        if (viewId == R.id.common_search_advance_btnCancel) {
            showAdvanceSearch = false;
            searchAdvanceLayout.setVisibility(View.GONE);
        }
	}
    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_REALIZE_GAIN_LOSS;
    }
}
