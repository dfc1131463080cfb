/*
 * Shows a screen listing the server's history of index notifications for one account, optionally
 * filtered by market and date range. The fragment gets the item and an all-list flag through
 * newInstance arguments. onCreateView builds the views and queues a reload on mHandler. The
 * handler runs GetIndexNotifierRegisteredHistory, whose API callback stores the result and posts
 * messages back so the list, loading indicator and empty text are updated on the handler's thread.
 * A date-picker callback and the search, filter and market-selector buttons feed new criteria into
 * the same reload message.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf.notification;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.brinotia.android.mts.MarketAPICLient;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetIndexNotifierRegisteredHistory_Request;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetIndexNotifierRegisteredHistory_Response;
import com.brinotia.android.mts.dto.account.FO_UF_AS_GetNotifierRegistered_DTO;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;
import com.brinotia.android.mts.view.slidemenustyle.uf.OrderConfirmationOrderFilter;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class NotificationRegisteredIndexFragment extends MTSFragment {
    private static final  String ARG_DATA_ITEM                   = "ArgDataItem";
    private static final  String ARG_IS_ALL_LIST                 = "ArgIsAllList";

    // Handler message
    private static final  int    HANDLER_SHOW_LOADING            = 0;
    /**
     * Message codes handled by mHandler; each callback and click posts one of these rather than
     * touching the views itself.
     */
    private static final  int    HANDLER_HIDE_LOADING            = 1;
    private static final  int    RELOAD_DEFAULT_LIST             = 2;
    private static final  int    RELOAD_NOTIFY_REGISTERED_HISTORY = 3;
    protected static final int MSG_SET_ERR = 6;
    private static final  int    SHOW_TOAST_MESSAGE              = 5;

    /**
     * Item passed in through ARG_DATA_ITEM; when isAllList is false its market and effective dates
     * drive the request.
     */
    private FO_UF_AS_GetNotifierRegistered_DTO              dataItem;
    /**
     * When true, the user picks market and dates on screen; when false they come from dataItem.
     */
    private boolean                                         isAllList;
    private View                                            view;
    private TextView tvNavigationTitle;
    private ListView                                        listView;
    private NotificationRegisteredIndexAdapter                             adapter;
    /**
     * Set while a request is in flight so a second reload is dropped; every early return and both
     * API callbacks clear it.
     */
    private boolean                                         isLoading;
    /**
     * Replaced by the API result in onSuccess and read by updateData when RELOAD_DEFAULT_LIST is
     * handled, so the adapter always gets the latest response.
     */
    private ArrayList<FO_UF_AS_GetIndexNotifierRegisteredHistory_DTO> arrayNotifierRegisteredItem;

    private EditText                                        mEtFromDate;
    private EditText                                        mEtToDate;
    private ImageView mBtnFromDate;
    private ImageView mBtnToDate;
    private ImageView btnFilter;
    /**
     * Tells the date-picker callback and setTextDateTime which field, from or to, is being edited.
     */
    private boolean                                         mIsFromDate;
    private MTSDateTimePicker                               mDateTimePicker;
    private LinearLayout searchAdvanceLayout;
    private Button mBtnSearch;
    View rgrl_opt_menu;

    private Gallery                                         galleryOrderType;
    private TF_OE_BuySellAdapter orderTypeAdapter;
    ArrayList<String> lstStringOrderType;
    ArrayList<OrderConfirmationOrderFilter> lstOrderType;
    LinearLayout lnPriceSearch;
    LinearLayout lnIndexSearch;
    /**
     * Visibility state of the advance search panel, toggled by btnFilter and cleared by the cancel
     * button.
     */
    boolean showAdvanceSearch = false;

    private TextView tvEmptyElement;
    /**
     * Text for the empty view, written by the API callback and shown when MSG_SET_ERR is handled.
     */
    private String responseErr;

    /**
     * Created on the thread that builds the fragment, so handled messages run there; the API
     * callbacks only post codes and leave all view work to this callback.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == HANDLER_SHOW_LOADING) {
                showLoadingIndicator();
            } else if (msg.what == MSG_SET_ERR) {
                tvEmptyElement.setText(responseErr);
            } else if (msg.what == HANDLER_HIDE_LOADING) {
                hideLoadingIndicator();
            } else if (msg.what == RELOAD_DEFAULT_LIST) {
                updateData(RELOAD_DEFAULT_LIST);
            } else if (msg.what == RELOAD_NOTIFY_REGISTERED_HISTORY) {
                if(isAllList){
                    // Gallery positions line up with lstOrderType because lstStringOrderType was
                    // filled from it in the same order; position 0 is the "all" entry, whose key
                    // is an empty string.
                    GetIndexNotifierRegisteredHistory(3, lstOrderType.get(galleryOrderType.getSelectedItemPosition()).key, "");
                } else {
                    GetIndexNotifierRegisteredHistory(3, dataItem.market, "");
                }
            } else if (msg.what == SHOW_TOAST_MESSAGE) {
                MTSHelper.showMessage((String) msg.obj);
            }

            return false;
        }
    });

    /**
     * Packs the item and flag into the argument bundle so onCreate can restore them when the
     * fragment is recreated.
     */
    public static NotificationRegisteredIndexFragment newInstance(FO_UF_AS_GetNotifierRegistered_DTO item, boolean isAll) {
        NotificationRegisteredIndexFragment fragment = new NotificationRegisteredIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_DATA_ITEM, item);
        bundle.putBoolean(ARG_IS_ALL_LIST, isAll);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getUniqueId() {
        return 1028;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments dataItem stays null and isAllList false, and the reload later reads
        // dataItem.market.
        if (getArguments() != null) {
            dataItem = getArguments().getParcelable(ARG_DATA_ITEM);
            isAllList = getArguments().getBoolean(ARG_IS_ALL_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the field before initView because several lookups in initView go through
        // this.view rather than the parameter.
        view = inflater.inflate(R.layout.mts_slidemenu_notify_registered_history_fragment, container, false);

        isLoading = false;

        initView(view);

        arrayNotifierRegisteredItem = new ArrayList<>();
        adapter = new NotificationRegisteredIndexAdapter(arrayNotifierRegisteredItem);
        listView.setAdapter(adapter);

        // The message is only handled after onCreateView returns, so setDateDefault below has
        // already filled the date fields that the fetch validates.
        mHandler.sendEmptyMessage(RELOAD_NOTIFY_REGISTERED_HISTORY);

        setDateDefault();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clear after used for avoiding memory leak
        mDateTimePicker.unRegisterDateTimeDisplay();
    }

    /**
     * Binds views, wires click listeners to this fragment, builds the market selector and
     * registers the date-picker callback; it assumes the view field is already set.
     */
    private void initView(View view) {
        mProgressBar = view.findViewById(R.id.layout_loading);

        View btnBack = view.findViewById(R.id.btn_back_assests);
        btnBack.setOnClickListener(this);

        tvNavigationTitle = (TextView) this.view.findViewById(R.id.tvNavigationTitle);
        this.view.findViewById(R.id.notify_header_price).setVisibility(View.GONE);
        this.view.findViewById(R.id.notify_registered_history).setVisibility(View.VISIBLE);
        tvNavigationTitle.setText(getString(R.string.Notifier_AddNotifyTitleIndex));

        searchAdvanceLayout = (LinearLayout) view.findViewById(R.id.common_search_notif_searchingLayoutView);
        lnPriceSearch = (LinearLayout) view.findViewById(R.id.lnPriceSearch);
        lnIndexSearch = (LinearLayout) view.findViewById(R.id.lnIndexSearch);
        searchAdvanceLayout.setVisibility(showAdvanceSearch ? View.VISIBLE : View.GONE);

        mEtFromDate = (EditText) view.findViewById(R.id.common_search_advance_etFromDate);
        mEtToDate = (EditText) view.findViewById(R.id.common_search_advance_etToDate);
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

        mDateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.fo_cm_rgrl_datetime_picker);

        galleryOrderType = (Gallery) this.view.findViewById(R.id.mts_common_combo_gallery);
        lstStringOrderType = new ArrayList<>();
        lstOrderType = new ArrayList<>();
        // The first option carries an empty key, so choosing it sends an empty market in the
        // request.
        lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.uf_oc_order_type_all), ""));
        try {
            // If reading the market list throws, the catch leaves only the options added so far,
            // at least the "all" entry.
            ArrayList<String> lstMarketCode = new ArrayList<>(MarketDataManager.getInstance().getMarketList());
            for(String symbol : lstMarketCode){
                lstOrderType.add(new OrderConfirmationOrderFilter(MarketDataManager.getInstance().getAllMarketNameDisplayByCode(symbol), MarketDataManager.getInstance().converToMarketCodeIfNeed(symbol)));
            }
        } catch (Exception ex){

        }
        // Builds the display-name list in the same order, so an index into lstStringOrderType also
        // indexes lstOrderType.
        for(int i = 0; i < lstOrderType.size(); i++){
            lstStringOrderType.add(lstOrderType.get(i).name);
        }
        orderTypeAdapter = new TF_OE_BuySellAdapter(getActivity(), lstStringOrderType);
        galleryOrderType.setAdapter(orderTypeAdapter);
        galleryOrderType.setSelection(0);

        mBtnSearch = (Button) view.findViewById(R.id.common_search_advance_btnSearch);
        mBtnSearch.setOnClickListener(this);

        listView = (ListView) this.view.findViewById(R.id.notify_listView);
        listView.setDividerHeight(0);

        tvEmptyElement = (TextView)this.view.findViewById(R.id.emptyElement);
        tvEmptyElement.setText("");
        // The empty view appears when the adapter has no rows and shows whatever MSG_SET_ERR last
        // wrote.
        listView.setEmptyView(tvEmptyElement);

        mDateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {
            @Override
            public void showDateTime(String dateTime) {
                // Writes the picked value into whichever field the last date button chose.
                if (mIsFromDate) {
                    mEtFromDate.setText(dateTime);
                } else {
                    mEtToDate.setText(dateTime);
                }
            }

            @Override
            public void hideDateTime() {
                // Closing the picker triggers a fresh load with the current dates and market.
                mHandler.sendEmptyMessage(RELOAD_NOTIFY_REGISTERED_HISTORY);
            }
        });
    }

    /**
     * Fills the from field with Utils.dateSubtractionDate(7) and the to field with the current
     * date, then shows the market selector only in all-list mode, where the price search row is
     * hidden.
     */
    private void setDateDefault() {
        mEtFromDate.setText(Utils.dateSubtractionDate(7));
        mEtToDate.setText(Utils.getCurrentDate());

        if(isAllList){
            rgrl_opt_menu.setVisibility(View.VISIBLE);
            lnPriceSearch.setVisibility(View.GONE);
        } else {
            rgrl_opt_menu.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClickInternal(View view) {
        // The checks below are independent ifs, so each one compares the id against its own
        // button.
        int id = view.getId();

        if (id == R.id.btn_back_assests) {
            getActivity().onBackPressed();
        }

        // Handle datetime picker
        if (id == mBtnFromDate.getId()) {
            mIsFromDate = true;
            setTextDateTime();
        } else if (id == mBtnToDate.getId()) {
            mIsFromDate = false;
            setTextDateTime();
        }
        if (id == mBtnSearch.getId()) {
            mHandler.sendEmptyMessage(RELOAD_NOTIFY_REGISTERED_HISTORY);
        }

        if (id == btnFilter.getId()) {
            showAdvanceSearch = !showAdvanceSearch;
            searchAdvanceLayout.setVisibility(showAdvanceSearch ? View.VISIBLE : View.GONE);
        }

        if (id == R.id.common_search_advance_btnCancel) {
            showAdvanceSearch = false;
            galleryOrderType.setSelection(0);
            searchAdvanceLayout.setVisibility(View.GONE);
        }

        if (id == R.id.mts_common_combo_btnLeft) {
            // Steps stop at the ends: with three options at position 0, left does nothing, and at
            // position 2, right does nothing.
            if(galleryOrderType.getSelectedItemPosition() > 0) {
                galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() - 1);
            }
        }

        if (id == R.id.mts_common_combo_btnRight) {
            if(galleryOrderType.getSelectedItemPosition() < lstStringOrderType.size() - 1) {
                galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() + 1);
            }
        }
    }

    /**
     * Reads the chosen date field, splits it on "/" and, if it has exactly three numeric parts,
     * seeds and opens the picker; otherwise the field is reset to its default and no picker is
     * shown.
     */
    private void setTextDateTime() {
        String[] value;
        int number1;
        int number2;
        int number3;
        if (mIsFromDate) {
            value = mEtFromDate.getText().toString().split("/");
            // Text such as "x/y" gives two parts, so the from field goes back to
            // Utils.dateSubtractionDate(7).
            if (value.length != 3) {
                mEtFromDate.setText(Utils.dateSubtractionDate(7));
                return;
            }
            try {
            // For language id 1 the parts go to the picker in written order; for any other id the
            // first two are swapped, so "x/y/z" becomes y, x, z.
            if(AppConfig.getInstance().resolveLangId() == 1){
                // Integer.parseInt throws NumberFormatException when a part is not numeric, for
                // example "a/b/c"; the field is then reset to its default.
                number1 = Integer.parseInt(value[0]);
                number2 = Integer.parseInt(value[1]);
                number3 = Integer.parseInt(value[2]);
            } else {
                number1 = Integer.parseInt(value[1]);
                number2 = Integer.parseInt(value[0]);
                number3 = Integer.parseInt(value[2]);
            }
            } catch (NumberFormatException e) {
                mEtFromDate.setText(Utils.dateSubtractionDate(7));
                return;
            }

        } else {
            value = mEtToDate.getText().toString().split("/");
            if (value.length != 3) {
                // The to field falls back to the current date instead of the seven-day value used
                // for the from field.
                mEtToDate.setText(Utils.getCurrentDate());
                return;
            }
            try {
            if(AppConfig.getInstance().resolveLangId() == 1){
                number1 = Integer.parseInt(value[0]);
                number2 = Integer.parseInt(value[1]);
                number3 = Integer.parseInt(value[2]);
            } else {
                number1 = Integer.parseInt(value[1]);
                number2 = Integer.parseInt(value[0]);
                number3 = Integer.parseInt(value[2]);
            }
            } catch (NumberFormatException e) {
                mEtToDate.setText(Utils.getCurrentDate());
                return;
            }
        }
        // Only reached when all three parts parsed, so the three numbers are always assigned here.
        mDateTimePicker.initData(number1, number2, number3);
        mDateTimePicker.showDatePicker();
    }

    /**
     * Ignores type and hands the adapter whatever list the last successful response stored.
     */
    @Override
    protected void updateData(int type) {
        adapter.setData(arrayNotifierRegisteredItem);
    }

    /**
     * Validates the on-screen dates, builds the history request and calls the API; the callback
     * reports back only through mHandler messages.
     */
    private void GetIndexNotifierRegisteredHistory(final int NotifyAction, final String Market, final String Symbol) {
        // A call made while a request is pending is dropped, not queued.
        if (isLoading) {
            return;
        }
        isLoading = true;

        // The on-screen fields are checked even when the request will use dataItem's dates
        // instead.
        boolean isOutOfRange = !Utils.isValidSearchDateRange(mEtFromDate.getText().toString(), mEtToDate.getText().toString());
        if (isOutOfRange) {
            isLoading = false;
            Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
            return;
        }

        // Fails silently here apart from whatever Utils shows; isLoading is reset so a later
        // search can run.
        if (!Utils.validateFrom_ToDateRange(mEtFromDate.getText().toString(), mEtToDate.getText().toString())) {
            isLoading = false;
            return;
        }

        // create request
        FO_UF_AS_GetIndexNotifierRegisteredHistory_Request request = new FO_UF_AS_GetIndexNotifierRegisteredHistory_Request();
        request.accountNo = getCurrentAccountViewed();
        request.symbol = Symbol;
        request.market = Market;
        // Default dates come from the passed item; in all-list mode they are replaced by the
        // parsed on-screen dates just below.
        request.fromDate = dataItem.effectiveFromDate;
        request.toDate = dataItem.effectiveToDate;

        if(isAllList){
            request.fromDate = Utils.parseDate(mEtFromDate.getText().toString());
            request.toDate = Utils.parseDate(mEtToDate.getText().toString());
        }


        request.notifyAction = NotifyAction;
        request.pageNumer = 0;
        request.pageSize = 0;

        // Called directly, not through the handler, because this method runs from handleMessage on
        // the handler's thread.
        showLoadingIndicator();
        MarketAPICLient.getInstance().FO_UF_AS_GetNotifierHistory(request, new APICallBack<FO_UF_AS_GetIndexNotifierRegisteredHistory_Response>() {
            @Override
            public void onSuccess(FO_UF_AS_GetIndexNotifierRegisteredHistory_Response response) {
                // Cleared first so a reload queued by the messages below is not dropped.
                isLoading = false;
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
                if (response.hasError()) {
                    // On a server error the previous rows stay and only the empty-view text
                    // changes, which is visible only when the list is empty.
                    responseErr = response.getErrorString();
                    mHandler.sendEmptyMessage(MSG_SET_ERR);
                } else {
                    // A null result is stored as is and passed to the adapter by
                    // RELOAD_DEFAULT_LIST; the empty-view text is then set to the no-data message.
                    arrayNotifierRegisteredItem = response.result;
                    mHandler.sendEmptyMessage(RELOAD_DEFAULT_LIST);
                    if (response.result == null || response.result.size() == 0) {
                        responseErr = MTSHelper.getString(R.string.NoData2);
                        mHandler.sendEmptyMessage(MSG_SET_ERR);
                    }
                }
            }

            @Override
            public void onFailed(Throwable error) {
                // On failure only the loading indicator is hidden; the list and empty text keep
                // their earlier state.
                isLoading = false;
                mHandler.sendEmptyMessage(HANDLER_HIDE_LOADING);
            }
        });
    }

}
