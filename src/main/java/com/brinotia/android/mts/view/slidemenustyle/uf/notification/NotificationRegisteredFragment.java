/*
 * Shows a list of notification trigger history for the current account, either filtered by a typed
 * symbol and date range or fixed to one notification's symbol and effective dates. onCreate reads
 * the arguments set by newInstance, onCreateView builds the views and posts a reload message, and
 * clicks, date-picker closes and the search button post the same message. mHandler turns that
 * message into GetIndexNotifierRegisteredHistory, whose callbacks store the result in shared
 * fields and post further messages. Those messages then update the adapter, the loading indicator
 * and the empty-list text.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf.notification;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetIndexNotifierRegisteredHistory_Request;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetIndexNotifierRegisteredHistory_Response;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRegistered_DTO;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class NotificationRegisteredFragment extends MTSFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String ARG_DATA_ITEM = "ArgDataItem";
    private static final String ARG_IS_ALL_LIST = "ArgIsAllList";


    private TextView tvNavigationTitle;

    private ListView listView;
    private View view;
    /**
     * Notification whose symbol and effective date range are used for the request when isAllList
     * is false.
     */
    private FO_UF_AS_GetNotifierRegistered_DTO dataItem;
    /**
     * Holds the last successful result; onSuccess replaces the reference and the
     * RELOAD_DEFAULT_LIST message hands it to the adapter.
     */
    private ArrayList<FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO> arrayNotifierRegisteredItem;
    private NotificationRegisteredAdapter adapter;

    /**
     * What-codes handled by mHandler; with MSG_SET_ERR and the loading codes below, each must be
     * distinct or handleMessage takes the wrong branch.
     */
    private static final int RELOAD_DEFAULT_LIST = 2;
    private static final int SHOW_TOAST_MESSAGE = 5;
    private static final int RELOAD_NOTIFY_REGISTERED_HISTORY = 3;
    /**
     * Tells the shared date picker callback which field to write; set by the calendar-button click
     * just before the picker is shown.
     */
    private boolean mIsFromDate;

    private EditText mEtFromDate;
    private EditText mEtToDate;
    private EditText mEtStockSymbolSearch;

    private LinearLayout searchAdvanceLayout;
    boolean showAdvanceSearch = false;
    private ImageView mBtnFromDate;
    private ImageView mBtnToDate;
    private MTSDateTimePicker mDateTimePicker;
    private ImageView btnFilter;
    /**
     * Set while a request is in flight, so further reload messages are dropped until onSuccess,
     * onFailed or a validation failure clears it.
     */
    private boolean isLoading;
    LinearLayout lnPriceSearch;
    LinearLayout lnIndexSearch;
    View rgrl_opt_menu;
    /**
     * True for the all-history mode that uses the typed symbol and both date fields; false locks
     * the request to dataItem.
     */
    private boolean isAllList;
    private Button mBtnSearch;

    /**
     * Stores dataItem as a Parcelable and the mode flag in the arguments, so both survive
     * re-creation of the fragment by the system.
     */
    public static NotificationRegisteredFragment newInstance(FO_UF_AS_GetNotifierRegistered_DTO dataItem, boolean isAllList) {
        NotificationRegisteredFragment fragment = new NotificationRegisteredFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DATA_ITEM, dataItem);
        args.putBoolean(ARG_IS_ALL_LIST, isAllList);
        fragment.setArguments(args);
        return fragment;
    }

    public NotificationRegisteredFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments can be absent, leaving dataItem null and isAllList false; the single-symbol
        // reload then reads dataItem.symbol.
        if (getArguments() != null) {
            dataItem = getArguments().getParcelable(ARG_DATA_ITEM);
            isAllList = getArguments().getBoolean(ARG_IS_ALL_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.mts_slidemenu_notify_registered_history_fragment, container, false);
        // Reset here because the view can be rebuilt on the same instance while the flag is still
        // set from an earlier request.
        isLoading = false;
        initView(view);
        arrayNotifierRegisteredItem = new ArrayList<>();
        adapter = new NotificationRegisteredAdapter(arrayNotifierRegisteredItem);
        listView.setAdapter(adapter);
        // The message is only queued, so it is handled after this method returns and
        // setDateDefault has filled both date fields the request validates.
        mHandler.sendEmptyMessage(RELOAD_NOTIFY_REGISTERED_HISTORY);
        setDateDefault();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the display callback registered in initView.
        mDateTimePicker.unRegisterDateTimeDisplay();
    }

    /**
     * Mixes the view parameter and this.view, which are the same object only because onCreateView
     * assigns this.view before calling here.
     */
    private void initView(View view) {
        mProgressBar = view.findViewById(R.id.layout_loading);
        View backBtn = view.findViewById(R.id.btn_back_assests);
        backBtn.setOnClickListener(this);

        tvNavigationTitle = (TextView) this.view.findViewById(R.id.tvNavigationTitle);

        this.view.findViewById(R.id.notify_header_price).setVisibility(View.GONE);
        this.view.findViewById(R.id.notify_price_registered_history_comapy).setVisibility(View.VISIBLE);
        tvNavigationTitle.setText(getString(R.string.Notifier_AddNotifyTitle));

        searchAdvanceLayout = (LinearLayout) view.findViewById(R.id.common_search_notif_searchingLayoutView);
        lnPriceSearch = (LinearLayout) view.findViewById(R.id.lnPriceSearch);
        lnIndexSearch = (LinearLayout) view.findViewById(R.id.lnIndexSearch);
        // The advance search panel starts hidden because showAdvanceSearch is false on a new
        // instance.
        searchAdvanceLayout.setVisibility(showAdvanceSearch ? View.VISIBLE : View.GONE);

        //init date setter
        mEtFromDate = (EditText) view.findViewById(R.id.common_search_advance_etFromDate);
        mEtToDate = (EditText) view.findViewById(R.id.common_search_advance_etToDate);

        mEtStockSymbolSearch = (EditText) view.findViewById(R.id.common_search_advance_etSearchSymbol);
        // Upper-cases typed characters so the symbol sent in all-list mode is always upper case.
        mEtStockSymbolSearch.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        //Init Filter and cancel button
        btnFilter = (ImageView) view.findViewById(R.id.common_search_notif_btnFilter);
        view.findViewById(R.id.common_search_advance_btnCancel).setOnClickListener(this);
        btnFilter.setOnClickListener(this);

        mBtnFromDate = (ImageView) view.findViewById(R.id.common_search_advance_ivFromDate);
        mBtnFromDate.setOnClickListener(this);

        mBtnToDate = (ImageView) view.findViewById(R.id.common_search_advance_ivToDate);
        mBtnToDate.setOnClickListener(this);

        this.view.findViewById(R.id.mts_common_combo_btnLeft).setOnClickListener(this);
        this.view.findViewById(R.id.mts_common_combo_btnRight).setOnClickListener(this);
        rgrl_opt_menu = view.findViewById(R.id.rgrl_opt_menu);
        //init datetimePicker
        mDateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.fo_cm_rgrl_datetime_picker);
        mBtnSearch = (Button) view.findViewById(R.id.common_search_advance_btnSearch);
        mBtnSearch.setOnClickListener(this);

        listView = (ListView) this.view.findViewById(R.id.notify_listView);
        listView.setDividerHeight(0);

        tvEmptyElement = (TextView) this.view.findViewById(R.id.emptyElement);
        listView.setEmptyView(tvEmptyElement);
        // When a date is picked it goes into the field chosen by mIsFromDate; when the picker
        // closes, a reload runs with the new range.
        mDateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {
            @Override
            public void showDateTime(String textDate) {
                if (mIsFromDate) {
                    mEtFromDate.setText(textDate);
                } else {
                    mEtToDate.setText(textDate);
                }
            }

            // A reload is queued on every close, so an unchanged date still triggers a request
            // unless one is already loading.
            @Override
            public void hideDateTime() {
                //loading data from datetime -> Get data

                mHandler.sendEmptyMessage(RELOAD_NOTIFY_REGISTERED_HISTORY);
            }
        });
    }

    /**
     * Default range is Utils.dateSubtractionDate(7) up to Utils.getCurrentDate(); in all-list mode
     * the option menu is shown and the index search row hidden.
     */
    private void setDateDefault() {
        mEtFromDate.setText(Utils.dateSubtractionDate(7));
        mEtToDate.setText(Utils.getCurrentDate());
        if (isAllList) {
            // Load all history of notify, Index or Price
            // any related stock symbol
            rgrl_opt_menu.setVisibility(View.VISIBLE);
            lnIndexSearch.setVisibility(View.GONE);

        } else {
            // Only loading related history of StockSymbol
            rgrl_opt_menu.setVisibility(View.GONE);
        }
    }

    /**
     * The checks are separate ifs rather than one chain, so each id is tested against every
     * handled button in turn.
     */
    @Override
    protected void onClickInternal(View view) {
        int id = view.getId();
        if (id == R.id.btn_back_assests) {
            getActivity().onBackPressed();
        }
        if (id == mBtnFromDate.getId()) {
            mIsFromDate = true;
            setTextDateTime();
        } else if (id == mBtnToDate.getId()) {
            mIsFromDate = false;
            setTextDateTime();
        }

        // Queues the reload and then hides the keyboard from whichever view has focus; with no
        // focused view the keyboard is left as is.
        if (id == mBtnSearch.getId()) {
            mHandler.sendEmptyMessage(RELOAD_NOTIFY_REGISTERED_HISTORY);
            View v = getActivity().getCurrentFocus();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }

        if (id == btnFilter.getId()) {
            // Toggles the panel: a visible panel becomes hidden and a hidden one becomes visible
            // on each filter tap.
            showAdvanceSearch = showAdvanceSearch ? false : true;
            searchAdvanceLayout.setVisibility(showAdvanceSearch ? View.VISIBLE : View.GONE);
        }

        // Cancel clears the symbol and hides the panel but does not reload, so the list keeps the
        // last results until the next search.
        if (id == R.id.common_search_advance_btnCancel) {
            showAdvanceSearch = false;
            mEtStockSymbolSearch.setText("");
            searchAdvanceLayout.setVisibility(View.GONE);
            if (this.view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.view.getWindowToken(), 0);
            }
        }

    }

    /**
     * Parses the chosen field's text to seed the picker; text that does not split on '/' into
     * exactly three numeric parts resets the field to its default and shows no picker.
     */
    private void setTextDateTime() {
        int yearOfDate, monthOfYear, dayOfMonth;
        if (mIsFromDate) {
            // For example, text with only two '/'-separated parts gives length 2, so the from
            // field is reset to the seven-day default and the method returns.
            String[] fromDate = mEtFromDate.getText().toString().split("/");
            // Error must return now
            if (fromDate.length != 3) {
                mEtFromDate.setText(Utils.dateSubtractionDate(7));
                return;
            }
            try {
            // Language id 1 reads the three parts as month, day, year; any other id reads them as
            // day, month, year.
            if (AppConfig.getInstance().resolveLangId() == 1) {
                monthOfYear = Integer.parseInt(fromDate[0]);
                dayOfMonth = Integer.parseInt(fromDate[1]);
                yearOfDate = Integer.parseInt(fromDate[2]);
            } else {
                dayOfMonth = Integer.parseInt(fromDate[0]);
                monthOfYear = Integer.parseInt(fromDate[1]);
                yearOfDate = Integer.parseInt(fromDate[2]);
            }
            } catch (NumberFormatException e) {
                // A non-numeric part resets the field the same way as a wrong part count.
                mEtFromDate.setText(Utils.dateSubtractionDate(7));
                return;
            }
        } else {
            String[] fromDate = mEtToDate.getText().toString().split("/");
            // Error must return now
            if (fromDate.length != 3) {
                mEtToDate.setText(Utils.getCurrentDate());
                return;
            }
            try {
            if (AppConfig.getInstance().resolveLangId() == 1) {
                monthOfYear = Integer.parseInt(fromDate[0]);
                dayOfMonth = Integer.parseInt(fromDate[1]);
                yearOfDate = Integer.parseInt(fromDate[2]);
            } else {
                dayOfMonth = Integer.parseInt(fromDate[0]);
                monthOfYear = Integer.parseInt(fromDate[1]);
                yearOfDate = Integer.parseInt(fromDate[2]);
            }
            } catch (NumberFormatException e) {
                mEtToDate.setText(Utils.getCurrentDate());
                return;
            }
        }

        // initData takes month, day, year in that order whatever the display order was.
        mDateTimePicker.initData(monthOfYear, dayOfMonth, yearOfDate);
        mDateTimePicker.showDatePicker();
    }


    /**
     * Ignores reloadType and pushes the current list reference to the adapter, which redraws it.
     */
    @Override
    protected void updateData(int reloadType) {
        adapter.setData(arrayNotifierRegisteredItem);
    }

    /**
     * Text for the empty view, written by the network callback and read when MSG_SET_ERR is
     * handled.
     */
    private String responseErr;
    protected static final int MSG_SET_ERR = 6;

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_NOTIFICATION_REGISTER_HISTORY;
    }

    /**
     * Created with the looper of the thread that builds the fragment, so the network callbacks
     * post here instead of touching views themselves.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == HANDLER_SHOW_LOADING) {
                showLoadingIndicator();
            } else if (msg.what == HANDLER_HIDE_LOADING) {
                hideLoadingIndicator();
            } else if (msg.what == RELOAD_DEFAULT_LIST) {
                updateData(RELOAD_DEFAULT_LIST);
            } else if (msg.what == RELOAD_NOTIFY_REGISTERED_HISTORY) {
                // Whole list by searched symbol, or only the given notify's symbol
                if (isAllList) {
                    // All-list mode searches the typed symbol, which may be empty; the other mode
                    // always uses dataItem's symbol.
                    GetIndexNotifierRegisteredHistory(2, "", mEtStockSymbolSearch.getText().toString());
                } else {
                    GetIndexNotifierRegisteredHistory(2, "", dataItem.symbol);
                }
            } else if (msg.what == SHOW_TOAST_MESSAGE) {
                String notify = (String) msg.obj;
                MTSHelper.showMessage(notify);
            } else if (msg.what == MSG_SET_ERR) {
                tvEmptyElement.setText(responseErr);
            }
            // Returning false lets the Handler go on to its own handleMessage after this callback.
            return false;
        }
    });
    /**
     * These must stay different from the other message codes (2, 3, 5, 6).
     */
    private static final int HANDLER_SHOW_LOADING = 0;
    private static final int HANDLER_HIDE_LOADING = 1;
    private TextView tvEmptyElement;


    // Loads the notify history from the web service
    private void GetIndexNotifierRegisteredHistory(int notifyAction, final String market, final String symbol) {
        // Ignores the call while another request is running, so repeated taps or picker closes
        // send no duplicate request.
        if (true == isLoading) {
            return;
        }
        isLoading = true;
        // Both checks read the on-screen date fields in both modes; on failure the flag is cleared
        // so the next reload can run.
        if (!Utils.isValidSearchDateRange(mEtFromDate.getText().toString(), mEtToDate.getText().toString())) {
            Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
            isLoading = false;
            return;
        }
        if (!Utils.validateFrom_ToDateRange(mEtFromDate.getText().toString(), mEtToDate.getText().toString())) {
            isLoading = false;
            return;
        }
        // The market and notifyAction arguments are copied into the request unchanged.
        FO_UF_AS_GetIndexNotifierRegisteredHistory_Request FO_UF_AS_GetIndexNotifierRegisteredHistory_Request = new FO_UF_AS_GetIndexNotifierRegisteredHistory_Request();
        FO_UF_AS_GetIndexNotifierRegisteredHistory_Request.accountNo = getCurrentAccountViewed();
        FO_UF_AS_GetIndexNotifierRegisteredHistory_Request.symbol = symbol;
        FO_UF_AS_GetIndexNotifierRegisteredHistory_Request.market = market;
        // Dates come from dataItem by default and are replaced by the parsed field values only in
        // all-list mode.
        FO_UF_AS_GetIndexNotifierRegisteredHistory_Request.fromDate = dataItem.effectiveFromDate;
        FO_UF_AS_GetIndexNotifierRegisteredHistory_Request.toDate = dataItem.effectiveToDate;

        if (isAllList) {
            FO_UF_AS_GetIndexNotifierRegisteredHistory_Request.fromDate = Utils.parseDate(mEtFromDate.getText().toString());
            FO_UF_AS_GetIndexNotifierRegisteredHistory_Request.toDate = Utils.parseDate(mEtToDate.getText().toString());
        }
        FO_UF_AS_GetIndexNotifierRegisteredHistory_Request.notifyAction = notifyAction;
        FO_UF_AS_GetIndexNotifierRegisteredHistory_Request.pageNumer = 0;
        FO_UF_AS_GetIndexNotifierRegisteredHistory_Request.pageSize = 0;
        // Shown directly because this runs on the handler thread; the callbacks hide it through a
        // message.
        showLoadingIndicator();
        MarketAPICLient.getInstance().FO_UF_AS_GetNotifierHistory(FO_UF_AS_GetIndexNotifierRegisteredHistory_Request, new APICallBack<FO_UF_AS_GetIndexNotifierRegisteredHistory_Response>() {
                    @Override
                    public void onSuccess(FO_UF_AS_GetIndexNotifierRegisteredHistory_Response response) {
                        // The flag is cleared first so a reload can start while the result is
                        // still being applied.
                        isLoading = false;
                        mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
                        if (response.hasError()) {
                            responseErr = response.getErrorString();
                            mHandler.sendEmptyMessage(MSG_SET_ERR);
                        } else {
                            // Assigned before RELOAD_DEFAULT_LIST is posted, so updateData sees
                            // the new list; a null result still gives the adapter null, which it
                            // reports as zero rows.
                            arrayNotifierRegisteredItem = response.result;
                            mHandler.sendEmptyMessage(RELOAD_DEFAULT_LIST);

                            // Show the no-data text when the result is empty
                            if (response.result == null || response.result.size() == 0) {
                                // Posted after the reload message, so the no-data text is set once
                                // the list update has been handled.
                                responseErr = MTSHelper.getString(R.string.NoData2);
                                mHandler.sendEmptyMessage(MSG_SET_ERR);
                            }
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // On failure the list and empty-view text keep their previous contents;
                        // only the loading indicator is hidden.
                        isLoading = false;
                        mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
                    }
                }
        );
    }


}
