/*
 * Shows a list of put-through orders for the default account in one of two modes chosen by
 * isStatus: status mode calls the status service without dates, history mode calls the history
 * service with a from/to date range. onResume, the search button and closing the date picker all
 * run loadData. loadData builds a request from the three filter galleries and the symbol box and
 * sends it; the callbacks report back through mHandler, which refreshes the adapter, the progress
 * footer and the empty-list text. Long-pressing a row or tapping the action button opens an option
 * panel. Its delete button first makes sure broker info and authentication are ready, then asks
 * for confirmation (with a PIN box when required) and cancels the stored order by id.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.pa_pt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_Cancel_PutThroughOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_Cancel_PutThroughOrderResponse;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_Get_PutThroughOrderDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_Get_PutThroughOrderRequest;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_Get_PutThroughOrderRequestStatus;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_PT_Get_PutThroughOrderResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSDialog;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.EndlessScrollListener;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellAdapter;
import com.brinotia.android.mts.view.slidemenustyle.uf.OrderConfirmationOrderFilter;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class PutThroughStatusFragment extends MTSFragment {

    private View view;

    private LinearLayout ln_date_time, ln_acc;
    private View listviewFooter;
    private ProgressBar listviewProgressBar;
    private RelativeLayout layoutOption;//Option Lenh
    private MTSDateTimePicker dateTimePicker;
    private EditText etSearchAcount, etSearchSymbol, etSearchSA;
    private Animation pickerMoveUpAnimation, pickerMoveDownAnimation;
    private EditText etFromDate, etToDate;
    private ImageView ivFromDate, ivToDate;
    private Button btnSearch,  btnDelete;

    private TextView tvEmptyElement;
    private Gallery galleryOrderStatusType,  galleryOrderType, galleryOrderType2;
    private TF_OE_BuySellAdapter  orderStatusTypeAdapter, orderTypeAdapter, orderTypeAdapter2;
    private LinearLayout searchAdvanceLayout;

    private PutThroughStatusAdapter adapter;
    ArrayList<String> lstStringOrderType;
    ArrayList<OrderConfirmationOrderFilter> lstOrderType;
    ArrayList<String> lstStringOrderType2;
    ArrayList<OrderConfirmationOrderFilter> lstOrderType2;
    ArrayList<String> lstStringOrderStatusType;
    ArrayList<OrderConfirmationOrderFilter> lstOrderStatusType;
    /**
     * Rows from the last successful load; each success replaces it with a new list, which
     * initAdapter then hands to the adapter.
     */
    private ArrayList<FO_TF_OE_PT_Get_PutThroughOrderDTO> listADsStatus;
    private TextView title;
    private ListView listView;
    private final int LOAD_DATA = 1;
    private static final int AFTER_GET_BROKER_INFO = 4;
    private static final int RUN_AFTER_INIT_VALIDATE_AUTHEN = 5;
    private final int SHOW_LOADING = 2;
    private final int HIDE_LOADING = 3;
    /**
     * Which text box the shared date picker writes into: true means the from-date box, false means
     * the to-date box; set by the two calendar icons before the picker opens.
     */
    private boolean mIsFromDate;
    /**
     * Whether the advanced search area is shown; the filter button toggles it and the cancel
     * button forces it off.
     */
    boolean showAdvanceSearch = false;
    /**
     * Row picked for cancelling, kept between opening the confirm dialog and cancelPt, which reads
     * its id.
     */
    FO_TF_OE_PT_Get_PutThroughOrderDTO clickedDto = null;
    private boolean isStatus;//true: pt status - false: pt history

    /**
     * Creates and returns a new fragment with the mode set; the instance this is called on is not
     * changed, so callers must use the returned object.
     */
    public PutThroughStatusFragment setStatus(boolean status) {
        PutThroughStatusFragment fragment = new PutThroughStatusFragment();
        fragment.isStatus = status;
        return fragment;
    }

    public PutThroughStatusFragment() {
    }

    private int selectItemIndex = -1, pageIndex = 0;// selected index of the list view
    protected static final int MSG_SET_ERR = 6;
    protected static final int MSG_SET_ERR2 = 7;

    /**
     * Error text written by the API callback and read by the handler when MSG_SET_ERR arrives, so
     * the view is updated from the handler rather than from the callback.
     */
    private String responseErr;

    /**
     * Dispatches on msg.what with separate ifs, so each message code triggers exactly one view
     * change. Messages from the same handler are delivered in the order they were sent, which the
     * null-result path relies on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW_LOADING) {
                listviewProgressBar.setVisibility(View.VISIBLE);
            }
            if (msg.what == HIDE_LOADING) {
                listviewProgressBar.setVisibility(View.GONE);
            }
            if (msg.what == LOAD_DATA) {
                initAdapter();
            }
            // Shows the server error stored in responseErr; the adapter keeps whatever rows it
            // already had.
            if(msg.what == MSG_SET_ERR) {
                tvEmptyElement.setText(responseErr);
            }
            // Puts the fixed no-data text in the empty view; it is used both for a missing default
            // account and for a null result.
            if(msg.what == MSG_SET_ERR2) {
                responseErr = MTSHelper.getString(R.string.NoData2);
                tvEmptyElement.setText(responseErr);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tf_oe_pt_status_fragment, container, false);
        // Footer layout inflated without a parent; initView adds it under the list and uses it to
        // host the loading spinner.
        listviewFooter = inflater.inflate(R.layout.listview_footer, null);

        // initView must run before setDateDefault because it looks up the date text boxes that
        // setDateDefault fills.
        initView();
        setDateDefault();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so coming back to the screen re-queries with
        // the current filters; the first run uses the default dates set in onCreateView.
        loadData();
    }

    private void initView() {
        listView = (ListView) view.findViewById(R.id.tf_oe_pt_status_listView);

        tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);

        tvEmptyElement.setText("");
        // With the text cleared here, the empty view stays blank until a load reports an error or
        // no data.
        listView.setEmptyView(tvEmptyElement);

        layoutOption = (RelativeLayout) view.findViewById(R.id.layout_notify_index_detail_option);

        ln_date_time = (LinearLayout) view.findViewById(R.id.ln_date_time);
        ln_acc = (LinearLayout) view.findViewById(R.id.ln_acc);

        title = (TextView) view.findViewById(R.id.orderstatusTitle);

        // set visibility for 2 layout (Status and History)
        if(isStatus) {
            // Status mode hides the date range because its request carries no dates.
            ln_date_time.setVisibility(View.GONE);
            title.setText(R.string.tf_oe_pt_status_title);
        } else {
            title.setText(R.string.tf_oe_pt_status_history);
            // History mode hides the action button, so the option panel can only be opened there
            // by long-pressing a row.
            view.findViewById(R.id.btn_port_folio_action).setVisibility(View.GONE);
        }

        btnDelete = (Button) view.findViewById(R.id.layout_notify_index_option_btnDelete);

        listviewProgressBar = (ProgressBar) listviewFooter.findViewById(R.id.listview_footer_progressBar);

        listView.setDividerHeight(0);
        // The footer holds the progress bar that SHOW_LOADING and HIDE_LOADING toggle.
        listView.addFooterView(listviewFooter);
        dateTimePicker = (MTSDateTimePicker) view.findViewById(R.id.tf_oe_pt_status_datetime_picker);

        etFromDate = (EditText) view.findViewById(R.id.tf_oe_pt_status_etFromDate);
        etToDate = (EditText) view.findViewById(R.id.tf_oe_pt_status_etToDate);

        ivFromDate = (ImageView) view.findViewById(R.id.tf_oe_pt_status_ivFromDate);
        ivToDate = (ImageView) view.findViewById(R.id.tf_oe_pt_status_ivToDate);

        btnSearch = (Button) view.findViewById(R.id.tf_oe_pt_status_btnSearch);

        searchAdvanceLayout = (LinearLayout) view.findViewById(R.id.tf_oe_pt_status_searchingLayoutView);

        // Galery Order Type
        galleryOrderType = (Gallery) view.findViewById(R.id.mts_common_combo_gallery);
        lstStringOrderType = new ArrayList<String>();
        lstOrderType = new ArrayList<OrderConfirmationOrderFilter>();

        // Keys are numeric strings: "-1" for all, "1" and "2" for the two put-through kinds;
        // loadData turns the selected key into putThroughType.
        lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.mts_filter_all), "-1"));
        lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.tf_oe_pt_1firm), "1"));
        lstOrderType.add(new OrderConfirmationOrderFilter(getString(R.string.tf_oe_pt_2firm), "2"));

        for (int i = 0; i < lstOrderType.size(); i++) {
            lstStringOrderType.add(lstOrderType.get(i).name);
        }


        orderTypeAdapter = new TF_OE_BuySellAdapter(getActivity(), lstStringOrderType);
        galleryOrderType.setAdapter(orderTypeAdapter);
        galleryOrderType.setSelection(0);

        // Galery Order Type 2
        galleryOrderType2 = (Gallery) view.findViewById(R.id.mts_common_combo_gallery2);
        lstStringOrderType2 = new ArrayList<String>();
        lstOrderType2 = new ArrayList<OrderConfirmationOrderFilter>();

        // The display order is all, 3, 1, 2, so a gallery position does not equal its key;
        // loadData reads the key, not the position.
        lstOrderType2.add(new OrderConfirmationOrderFilter(getString(R.string.mts_filter_all), "-1"));

        lstOrderType2.add(new OrderConfirmationOrderFilter(getString(R.string.MixedStockStatic), "3"));
        lstOrderType2.add(new OrderConfirmationOrderFilter(getString(R.string.mts_trading), "1"));
        lstOrderType2.add(new OrderConfirmationOrderFilter(getString(R.string.total_assets_pledge_stock), "2"));

        for (int i = 0; i < lstOrderType2.size(); i++) {
            lstStringOrderType2.add(lstOrderType2.get(i).name);
        }


        orderTypeAdapter2 = new TF_OE_BuySellAdapter(getActivity(), lstStringOrderType2);
        galleryOrderType2.setAdapter(orderTypeAdapter2);
        galleryOrderType2.setSelection(0);

        // Galery Order Status Type
        galleryOrderStatusType = (Gallery) view.findViewById(R.id.mts_common_combo_galleryStatus);
        lstStringOrderStatusType = new ArrayList<String>();
        lstOrderStatusType = new ArrayList<OrderConfirmationOrderFilter>();

        // Status filter keys run from "0" (all) to "5"; loadData parses the key as an int and maps
        // it differently for the two modes.
        lstOrderStatusType.add(new OrderConfirmationOrderFilter(getString(R.string.mts_filter_all), "0"));
        lstOrderStatusType.add(new OrderConfirmationOrderFilter(getString(R.string.MT_WaitingProcess), "1"));
        lstOrderStatusType.add(new OrderConfirmationOrderFilter(getString(R.string.MT_Processing), "2"));
        lstOrderStatusType.add(new OrderConfirmationOrderFilter(getString(R.string.MT_Status_Finished), "3"));
        lstOrderStatusType.add(new OrderConfirmationOrderFilter(getString(R.string.MT_Rejected), "4"));
        lstOrderStatusType.add(new OrderConfirmationOrderFilter(getString(R.string.MT_Canceled), "5"));

        for (int i = 0; i < lstOrderStatusType.size(); i++) {
            lstStringOrderStatusType.add(lstOrderStatusType.get(i).name);
        }


        orderStatusTypeAdapter = new TF_OE_BuySellAdapter(getActivity(), lstStringOrderStatusType);
        galleryOrderStatusType.setAdapter(orderStatusTypeAdapter);
        galleryOrderStatusType.setSelection(0);

        // Hidden at start because showAdvanceSearch begins false.
        searchAdvanceLayout.setVisibility(showAdvanceSearch ? View.VISIBLE : View.GONE);

        etSearchSymbol = (EditText) view.findViewById(R.id.uf_oc_status_etSearchSymbol);
        etSearchSA = (EditText) view.findViewById(R.id.uf_oc_status_etSearchST);
        etSearchAcount = (EditText) view.findViewById(R.id.uf_oc_status_etSearchAccount);

        // Makes symbol input upper case as it is typed, and that text goes straight into
        // req.symbol.
        etSearchSymbol.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

        pickerMoveUpAnimation = AnimationUtils.loadAnimation(MTSHelper.context, R.anim.picker_move_up);
        pickerMoveDownAnimation = AnimationUtils.loadAnimation(MTSHelper.context, R.anim.picker_move_down);

        initListener();
    }

    private void initListener() {

        view.findViewById(R.id.btn_port_folio_action).setOnClickListener(this);

        listView.setOnScrollListener(new EndlessScrollListener() {

            @Override
            public boolean onLoadMore(int page, int totalItemCount) {
                return true;
            }
        });


        // A tap only moves the highlight; the index is kept for the action and delete buttons,
        // which check it against the adapter size.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItemIndex = position;
                adapter.setSelectedIndex(selectItemIndex);
                adapter.notifyDataSetChanged();

            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                selectItemIndex = position;
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();

                // The delete button is enabled only when the row's orderStatus is 1; any other
                // status opens the panel with delete disabled.
                int orderStatus = adapter.getData(position).orderStatus;
                Show_LayoutOptionDetail(orderStatus==1);

                // Returns false, so the long press is not marked as consumed.
                return false;
            }
        });

        ivFromDate.setOnClickListener(this);
        ivToDate.setOnClickListener(this);
        // One picker serves both date boxes; mIsFromDate decides the target box.
        dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {

            @Override
            public void showDateTime(String dateTime) {
                if (mIsFromDate)
                    etFromDate.setText(dateTime);
                else
                    etToDate.setText(dateTime);
            }

            @Override
            public void hideDateTime() {
                // Closing the picker reloads the list right away with the new date.
                loadData();
            }
        });

        btnSearch.setOnClickListener(this);

        view.findViewById(R.id.tf_oe_pt_status_btnFilter).setOnClickListener(this);
        view.findViewById(R.id.tf_oe_pt_status_btnCancel).setOnClickListener(this);

        view.findViewById(R.id.mts_common_combo_btnLeft).setOnClickListener(this);
        view.findViewById(R.id.mts_common_combo_btnRight).setOnClickListener(this);

        view.findViewById(R.id.mts_common_combo_btnLeft2).setOnClickListener(this);
        view.findViewById(R.id.mts_common_combo_btnRight2).setOnClickListener(this);

        view.findViewById(R.id.mts_common_combo_btnLeftStatus).setOnClickListener(this);
        view.findViewById(R.id.mts_common_combo_btnRightStatus).setOnClickListener(this);

        view.findViewById(R.id.layout_notify_index_option_btnClose).setOnClickListener(this);
        view.findViewById(R.id.layout_notify_index_option_btnDelete).setOnClickListener(this);
    }

    /**
     * Slides the option panel up. Delete is enabled only when a row is selected (index not -1) and
     * the caller says the row can be edited.
     */
    private void Show_LayoutOptionDetail(boolean isHaveEdit) {
        layoutOption.setAnimation(pickerMoveUpAnimation);
        layoutOption.setVisibility(View.VISIBLE);

        if(selectItemIndex != -1 && isHaveEdit)
            btnDelete.setEnabled(true);
        else
            btnDelete.setEnabled(false);
    }

    private void Hide_LayoutOptionDetail() {
        // Plays the slide-down animation while hiding the panel; selectItemIndex is kept, so
        // reopening targets the same row.
        layoutOption.setAnimation(pickerMoveDownAnimation);
        layoutOption.setVisibility(View.GONE);
    }

    /**
     * The to-date is Utils.getCurrentDate and the from-date is Utils.dateSubtractionDate(7); both
     * later pass through the range checks in loadData.
     */
    private void setDateDefault() {
        etFromDate.setText(Utils.dateSubtractionDate(7));
        etToDate.setText(Utils.getCurrentDate());
    }

    /**
     * The adapter is built once, on the first LOAD_DATA; later loads swap in the new list and
     * refresh the existing adapter, so the selection index stored in it is kept.
     */
    private void initAdapter() {
        if(adapter == null) {
            adapter = new PutThroughStatusAdapter(listADsStatus, this);
            listView.setAdapter(adapter);
        } else {
            adapter.setDatas(listADsStatus);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadData() {

        // Both date checks run in both modes, even though status mode sends no dates; a failure
        // stops the load before the spinner is shown.
        if (!Utils.isValidSearchDateRange(etFromDate.getText().toString(), etToDate.getText().toString())) {
            Utils.showErrorMessage(MTSHelper.getString(R.string.ECI380));
            return;
        }
        if(!Utils.validateFrom_ToDateRange(etFromDate.getText().toString(), etToDate.getText().toString()))
            return;

        // The spinner is shown before the account check; the no-account return sends MSG_SET_ERR2
        // and no request.
        mHandler.sendEmptyMessage(SHOW_LOADING);
        if (!isStatus) {
            FO_TF_OE_PT_Get_PutThroughOrderRequest req = new FO_TF_OE_PT_Get_PutThroughOrderRequest();

            req.symbol = etSearchSymbol.getText().toString();
            // Reads the default account id afresh, so a change of default account shows up on the
            // next load.
            if (AccountManager.getInstance().getDefaultAccountId() == null || AccountManager.getInstance().getDefaultAccountId().isEmpty()) {
                mHandler.sendEmptyMessage(MSG_SET_ERR2);
                return;
            } else {
                req.accountNo = AccountManager.getInstance().getDefaultAccountId();
            }

            // Key "1" gives putThroughType 1, key "2" gives 2, and the "-1" all entry falls
            // through to -1.
            if(galleryOrderType != null) {
                if (lstOrderType.get(galleryOrderType.getSelectedItemPosition()).key == "1")
                    req.putThroughType = 1;
                else if (lstOrderType.get(galleryOrderType.getSelectedItemPosition()).key == "2")
                    req.putThroughType = 2;
                else
                    req.putThroughType = -1;
            }

            // Key "3" (MixedStockStatic) gives tradingType 3, "1" gives 1, "2" gives 2, and all
            // gives -1.
            if(galleryOrderType2 != null) {
                if(lstOrderType2.get(galleryOrderType2.getSelectedItemPosition()).key == "1")
                    req.tradingType = 1;
                else if (lstOrderType2.get(galleryOrderType2.getSelectedItemPosition()).key == "2")
                    req.tradingType = 2;
                else if (lstOrderType2.get(galleryOrderType2.getSelectedItemPosition()).key == "3")
                    req.tradingType = 3;
                else
                    req.tradingType = -1;
            }

            // History shifts the filter down by one: key 0 (all) gives -1, key 1 gives 0, and on
            // up to key 5 giving 4; a key outside 0–5 would give 5. For example, MT_Processing has
            // key 2 and sends status 1.
            if(galleryOrderStatusType != null) {
                switch (Integer.parseInt(lstOrderStatusType.get(galleryOrderStatusType.getSelectedItemPosition()).key)) {
                    case 0:
                        req.status = -1;
                        break;

                    case 1:
                        req.status = 0;
                        break;

                    case 2:
                        req.status = 1;
                        break;

                    case 3:
                        req.status = 2;
                        break;

                    case 4:
                        req.status = 3;
                        break;

                    case 5:
                        req.status = 4;
                        break;

                    default:
                        req.status = 5;
                        break;
                }
            }

            // Only history requests carry dates; the text boxes are parsed here after the range
            // checks have passed.
            req.fromDate = Utils.parseDate( etFromDate.getText().toString());
            req.toDate = Utils.parseDate(etToDate.getText().toString());

            req.pageSize = 0;
            req.pageIndex = 0;

            // History service. On success the spinner is hidden first, then either the error text
            // is set or the rows are replaced.
            TradingAPIClient.getInstance().FO_TF_OE_PT_Get_PutThroughOrderHistory(req, new APICallBack<FO_TF_OE_PT_Get_PutThroughOrderResponse>() {
                @Override
                public void onSuccess(FO_TF_OE_PT_Get_PutThroughOrderResponse response) {
                    mHandler.sendEmptyMessage(HIDE_LOADING);

                    // On error listADsStatus is left unchanged and LOAD_DATA is not sent, so the
                    // list keeps the previous results.
                    if (response.hasError()) {
                        responseErr = response.getErrorString();
                        mHandler.sendEmptyMessage(MSG_SET_ERR);
                    }
                    else {
                        // A new list is built on every success, so rows from an older load never
                        // mix with the new ones.
                        listADsStatus = new ArrayList<FO_TF_OE_PT_Get_PutThroughOrderDTO>();
                        if (response.result != null) {
                            listADsStatus.addAll(response.result);
                            mHandler.sendEmptyMessage(LOAD_DATA);
                        }
                        else {
                            // No result: the list is emptied, then MSG_SET_ERR2 sets the no-data
                            // text before LOAD_DATA empties the adapter, so the empty view shows
                            // that text.
                            listADsStatus.clear();
                            mHandler.sendEmptyMessage(MSG_SET_ERR2);
                            mHandler.sendEmptyMessage(LOAD_DATA);
                        }
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    // A failed call only hides the spinner; the list and the empty-view text stay
                    // as they were.
                    mHandler.sendEmptyMessage(HIDE_LOADING);
                }
            });
        }
        else {
            // Status request: same symbol, account and type filters as history, but no date fields
            // are set.
            FO_TF_OE_PT_Get_PutThroughOrderRequestStatus req = new FO_TF_OE_PT_Get_PutThroughOrderRequestStatus();

            req.symbol = etSearchSymbol.getText().toString();
            if (AccountManager.getInstance().getDefaultAccountId() == null || AccountManager.getInstance().getDefaultAccountId().isEmpty()) {
                mHandler.sendEmptyMessage(MSG_SET_ERR2);
                return;
            } else {
                req.accountNo = AccountManager.getInstance().getDefaultAccountId();
            }

            if(galleryOrderType != null) {
                if (lstOrderType.get(galleryOrderType.getSelectedItemPosition()).key == "1")
                    req.putThroughType = 1;
                else if (lstOrderType.get(galleryOrderType.getSelectedItemPosition()).key == "2")
                    req.putThroughType = 2;
                else
                    req.putThroughType = -1;
            }

            if(galleryOrderType2 != null) {
                if(lstOrderType2.get(galleryOrderType2.getSelectedItemPosition()).key == "1")
                    req.tradingType = 1;
                else if (lstOrderType2.get(galleryOrderType2.getSelectedItemPosition()).key == "2")
                    req.tradingType = 2;
                else if (lstOrderType2.get(galleryOrderType2.getSelectedItemPosition()).key == "3")
                    req.tradingType = 3;
                else
                    req.tradingType = -1;
            }

            if(galleryOrderStatusType != null) {
                // Status passes the filter key through unchanged for 1–5 (key 3 sends 3); only key
                // 0 (all) becomes -1, and anything else becomes 5.
                switch (Integer.parseInt(lstOrderStatusType.get(galleryOrderStatusType.getSelectedItemPosition()).key)) {
                    case 0:
                        req.status = -1;
                        break;

                    case 1:
                        req.status = 1;
                        break;

                    case 2:
                        req.status = 2;
                        break;

                    case 3:
                        req.status = 3;
                        break;

                    case 4:
                        req.status = 4;
                        break;

                    case 5:
                        req.status = 5;
                        break;

                    default:
                        req.status = 5;
                        break;
                }
            }

            req.pageSize = 0;
            req.pageIndex = 0;

            // Status service; its callback handles results the same way as the history one.
            TradingAPIClient.getInstance().FO_TF_OE_PT_Get_PutThroughOrderStatus(req, new APICallBack<FO_TF_OE_PT_Get_PutThroughOrderResponse>() {
                @Override
                public void onSuccess(FO_TF_OE_PT_Get_PutThroughOrderResponse response) {
                    mHandler.sendEmptyMessage(HIDE_LOADING);

                    if (response.hasError()) {
                        responseErr = response.getErrorString();
                        mHandler.sendEmptyMessage(MSG_SET_ERR);
                    }
                    else {
                        listADsStatus = new ArrayList<FO_TF_OE_PT_Get_PutThroughOrderDTO>();
                        if (response.result != null) {
                            listADsStatus.addAll(response.result);
                            mHandler.sendEmptyMessage(LOAD_DATA);
                        }
                        else {
                            listADsStatus.clear();
                            mHandler.sendEmptyMessage(MSG_SET_ERR2);
                            mHandler.sendEmptyMessage(LOAD_DATA);
                        }
                    }
                }

                @Override
                public void onFailed(Throwable e) {
                    mHandler.sendEmptyMessage(HIDE_LOADING);
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops the display callback registered in initListener so the picker no longer calls into
        // this fragment.
        dateTimePicker.unRegisterDateTimeDisplay();
    }

    @Override
    protected void onClickInternal(View v) { // xu ly su kien click

        // The checks are separate ifs rather than else-ifs; each clicked id matches at most one
        // branch, and the rest fall through.
        int viewId = v.getId();

        // Sets the target box before opening the picker, because showDateTime reads mIsFromDate
        // when it writes the chosen date back.
        if (viewId == ivFromDate.getId()) {
            this.mIsFromDate = true;
            Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, true);
        }
        if (viewId == ivToDate.getId()) {
            this.mIsFromDate = false;
            Utils.setTextDateTimePicker(dateTimePicker, etFromDate, etToDate, false);
        }
        if (viewId == btnSearch.getId()) {
            loadData();
        }
        if (viewId == R.id.tf_oe_pt_status_btnFilter){
            showAdvanceSearch = !showAdvanceSearch;
            searchAdvanceLayout.setVisibility(showAdvanceSearch ? View.VISIBLE : View.GONE);
        }
        if (viewId == R.id.tf_oe_pt_status_btnCancel){
            showAdvanceSearch = false;
            searchAdvanceLayout.setVisibility(View.GONE);
        }
        if (viewId == R.id.mts_common_combo_btnLeft) {
            // The arrows clamp to [0, size-1]: with three order types at position 2, the right
            // arrow does nothing, and at 0 the left arrow does nothing. Changing a filter does not
            // reload; the search button does.
            if (galleryOrderType.getSelectedItemPosition()> 0 ) {
                galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() - 1);
            }
        }
        if (viewId == R.id.mts_common_combo_btnRight) {
            if (galleryOrderType.getSelectedItemPosition()< lstStringOrderType.size()-1) {
                galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() + 1);
            }
        }
        if (viewId == R.id.mts_common_combo_btnLeft2) {
            if (galleryOrderType2.getSelectedItemPosition()> 0 ) {
                galleryOrderType2.setSelection(galleryOrderType2.getSelectedItemPosition() - 1);
            }
        }
        if (viewId == R.id.mts_common_combo_btnRight2) {
            if (galleryOrderType2.getSelectedItemPosition()< lstStringOrderType2.size()-1) {
                galleryOrderType2.setSelection(galleryOrderType2.getSelectedItemPosition() + 1);
            }
        }
        if (viewId == R.id.mts_common_combo_btnLeftStatus) {
            if (galleryOrderStatusType.getSelectedItemPosition()> 0 ) {
                galleryOrderStatusType.setSelection(galleryOrderStatusType.getSelectedItemPosition() - 1);
            }
        }
        if (viewId == R.id.mts_common_combo_btnRightStatus) {
            if (galleryOrderStatusType.getSelectedItemPosition()< lstOrderStatusType.size()-1) {
                galleryOrderStatusType.setSelection(galleryOrderStatusType.getSelectedItemPosition() + 1);
            }
        }

        // With no rows loaded or no row selected nothing happens; otherwise the panel opens for
        // the row at selectItemIndex.
        if (viewId == R.id.btn_port_folio_action) {
            if(this.adapter == null || adapter.getDatas().size() <= 0 || selectItemIndex < 0 || selectItemIndex >= adapter.getDatas().size())
                return;

            int orderStatus = adapter.getData(selectItemIndex).orderStatus;
            Show_LayoutOptionDetail(orderStatus==1);
        }



        // Closing only hides the panel; the selected row stays selected.
        if (viewId == R.id.layout_notify_index_option_btnClose) {
            Hide_LayoutOptionDetail();
        }

        if (viewId == R.id.layout_notify_index_option_btnDelete) {
            // The panel is hidden before the bounds check, so an out-of-range index still closes
            // it.
            Hide_LayoutOptionDetail();

            // Bounds are checked against adapter.getCount() because the footer row or an older
            // index could otherwise go past the data.
            if (selectItemIndex < 0 || selectItemIndex >= this.adapter.getCount())
                return;

            try {
                // Any exception from the cast or lookup is caught here and nothing else happens.
                onClickDeleteAds((FO_TF_OE_PT_Get_PutThroughOrderDTO)this.adapter.getItem(selectItemIndex));
            } catch (Exception ex) {
            }

        }
    }

    /**
     * Stores the row in clickedDto, then either shows the confirm dialog now or first runs the
     * broker-info and authentication chain that ends in showDialog through updateData.
     */
    public void onClickDeleteAds(FO_TF_OE_PT_Get_PutThroughOrderDTO pt) {
        clickedDto = pt;
        // fetch broker info and authentication first if not yet initialised
        if (AccountManager.getInstance().getInitValidateAuthenResponse("TF_OE","") == null) {
            // Key 2 is the value updateData maps to showLoadingIndicator; the indicator is hidden
            // again when key 5 arrives.
            notifyData(2);
            // Key AFTER_GET_BROKER_INFO (4) routes the result to updateData, which then starts
            // authentication with key 5.
            AccountManager.getInstance().getAccountInfoForBroker(this.callBackRequest.key(AFTER_GET_BROKER_INFO));
        } else {
            showDialog();
        }

    }

    private void showDialog(){
        // Needs the authentication response for "TF_OE" to exist, because it reads its
        // messageObject; both call paths ensure that first.
        String message = "\n" + Utils.getConfirmMessage(AccountManager.getInstance().getInitValidateAuthenResponse("TF_OE","").messageObject);
        final MTSDialog dialog = new MTSDialog(MTSHelper.context, R.layout.dialog_with_edittext_and_toggle);

        int AuthenType = AccountManager.getInstance().getAuthenTypeForBroker("TF_OE");

        // The PIN box is shown only when the broker's authentication type needs one; its text
        // reaches cancelPt through dialog.getInput.
        if(AccountManager.getInstance().showPinCode(AuthenType)){
            dialog.setShowPincode(true);
        }else
            dialog.setShowPincode(false);

        dialog.showDialog2Button(getString(R.string.mts_confirm),message ,
                getString(R.string.mts_cancel),
                getString(R.string.mts_confirm),"TF_OE","");
        dialog.setListener(new MTSDialog.Listener() {
            @Override
            public void onClicked(int positiveNegative) {
                // 2 is cancel and 1 is confirm; confirm sends the cancel request with the typed
                // input before closing the dialog, and any other value leaves the dialog open.
                if (positiveNegative == 2) {
                    dialog.cancel();
                } else if (positiveNegative == 1) {
                    cancelPt(dialog.getInput());
                    dialog.cancel();
                }
            }
        });
    }

    private void cancelPt(String input ) {
        FO_TF_OE_PT_Cancel_PutThroughOrderRequest req = new FO_TF_OE_PT_Cancel_PutThroughOrderRequest();

        // Uses the row stored by onClickDeleteAds, not the current selection, so later taps on the
        // list do not change which order is cancelled.
        req.id = clickedDto.id;

        int AuthenType = AccountManager.getInstance().getAuthenTypeForBroker("TF_OE");

        // The PIN value comes from the same authentication type used to decide whether the dialog
        // showed a PIN box.
        req.pinCode = AccountManager.getInstance().getPinCode(AuthenType,input, true,"TF_OE","");

        TradingAPIClient.getInstance().FO_TF_OE_PT_Cancel_PutThroughOrder(req, new APICallBack<FO_TF_OE_PT_Cancel_PutThroughOrderResponse>() {
            @Override
            public void onSuccess(FO_TF_OE_PT_Cancel_PutThroughOrderResponse response) {
                // A server error shows its message and leaves the list as it is.
                if (response.hasError()) {
                    MTSHelper.showMessage(response.getErrorString());
                } else {
                    MTSHelper.showMessage(getString(R.string.cancel_put_through));
                    // After a successful cancel the list reloads with the current filters, so the
                    // row's new status appears.
                    loadData();

                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A transport failure shows a fixed English message and does not reload.
                MTSHelper.showMessage("Cancel Put through error");
            }
        });

    }

    @Override
    protected void updateData(int key) {
        // Handles the keys from onClickDeleteAds: 2 and 3 show and hide the loading indicator, and
        // 4 and 5 are the two steps that end in the confirm dialog.
        switch (key) {
            case 2:
                showLoadingIndicator();
                break;
            case 3:
                hideLoadingIndicator();
                break;
            // Broker info is in, so authentication for "TF_OE" starts next; its result comes back
            // as RUN_AFTER_INIT_VALIDATE_AUTHEN.
            case AFTER_GET_BROKER_INFO:
                AccountManager.getInstance().initValidateAuthenForBroker("TF_OE",this.callBackRequest.key(RUN_AFTER_INIT_VALIDATE_AUTHEN));
                break;
            // Authentication is now done, so showDialog can read its response; the indicator shown
            // for key 2 is hidden first.
            case RUN_AFTER_INIT_VALIDATE_AUTHEN:
                hideLoadingIndicator();
                showDialog();
                break;
        }


    }


    @Override
    public int getUniqueId() {
        // Both status and history mode return the same fixed id.
        return 1084;
    }

}
