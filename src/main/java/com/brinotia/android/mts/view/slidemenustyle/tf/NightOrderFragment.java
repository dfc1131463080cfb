/*
 * Shows the viewed account's night orders in a list and lets the user filter, inspect, re-place
 * and cancel them. onCreateView inflates the layout, wires the widgets in initView and asks
 * TradingManager for the order channels. onResume, account changes, status checkbox changes and
 * the search button each send a night-order request that getRequest builds from the filter widgets
 * and the static status flags. Replies come back through updateData(), which sorts the orders into
 * the adapter and refreshes the footer counters, and through updateData(int), which fills the
 * channel gallery or shows the error text. Tapping a row opens a detail screen, and the footer
 * buttons open the bulk cancel screen.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_CM_OH_GetListChannelDataDto;
import com.brinotia.android.mts.dto.trading.TF_OS_NightOrderDataDto;
import com.brinotia.android.mts.dto.trading.TF_OS_NightOrdersRequest;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.Enums;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.stock.StockDetailFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import vn.brinotia.bvsc.mts.R;

public class NightOrderFragment extends MTSFragment implements CompoundButton.OnCheckedChangeListener {
    private boolean showAdvanceSearch;
    /**
     * Tags the channel-list request so that updateData(int) can tell its reply apart from
     * MSG_SET_ERR.
     */
    private static final int CHANNEL_KEY = 11;
    private LinearLayout advanceSearchLayout;
    /**
     * Status flags that getRequest copies into each request. They are static, so every instance
     * shares them and they keep their last values when the fragment is rebuilt. They start as
     * true, so the first request asks for every status.
     */
    private static Boolean flagIsWaiting = true;
    private static Boolean flagIsSent = true;
    private static Boolean flagIsCancelled = true;
    private static Boolean flagIsRejected = true;
    /**
     * Labels for the buy/sell gallery, in the order All, sell, buy; getSide maps gallery positions
     * 0, 1 and 2 to these same entries.
     */
    ArrayList<String> lstOrderType;
    private TF_OE_BuySellAdapter orderTypeAdapter;
    /**
     * Holds one label per entry of channelData, in the same order, so one gallery position indexes
     * both lists.
     */
    ArrayList<String> lstChannel;
    private TF_OE_BuySellAdapter channelOrderAdapter;
    ArrayList<FO_CM_OH_GetListChannelDataDto> channelData;

    //list tất cả lệnh (cả lệnh đặt và khớp)
    private ListView listAll;
    //list lệnh rỗng
    private TextView tvEmptyElement;

    /**
     * Holds the error text shown when the list is empty; updateData(int) overwrites it with
     * TradingManager's response error before displaying it.
     */
    private String responseErr;

    private TF_OS_NightOrdersAdapter adapter;

    private View view;

    //các nút trên bottom menu placeorder, option menu
    private Button btnBuySell, btnBuy, btnSell, btnClose, btnBuySellNightOrders, btnCancelNightOrders, btnCloseNightOrders, btnShowInformationNightOrders;
    private AutoCompleteTextView searchSymbol;
    private RelativeLayout layoutOption, layoutPlaceOrder;

    private Animation pickerMoveUpAnimation, pickerMoveDownAnimation;
    /**
     * Position of the last tapped row. It stays -1 until a row is tapped, and while it is -1 the
     * option buttons for cancel, re-order and stock info do nothing.
     */
    private int index = -1;
    private Gallery galleryOrderType, galleryChannelOrder;
    private CheckBox orderSearchingStatusSpending, orderSearchingStatusMatched, orderSearchingStatusCanceled, orderSearchingStatusRejected, orderSearchingStatusAll;

    /**
     * Starts as true and is set to false by setBackground when an order cannot be cancelled; the
     * cancel option button acts only while it is true.
     */
    private Boolean flagCheckCancel = true;

    private CheckBox cbxSelectAll;
    private View footerAction;
    private View footerView;
    private TextView txtFooterSelected;
    private TextView txtFooterCount;

    /**
     * Passed to notifyData when the order list comes back empty; updateData(int) reacts by putting
     * the error text into the empty view.
     */
    protected static final int MSG_SET_ERR = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is stored first because initView and the later channel reply both look
        // up widgets through it.
        this.view = inflater.inflate(R.layout.mts_slidemenu_trading_night_orders, container, false);
        initView();
        // The key tags this request so that its reply reaches the CHANNEL_KEY branch of
        // updateData(int), which builds the channel gallery.
        TradingManager.getInstance().TF_OH_OrderChannel(callBackRequest.key(CHANNEL_KEY));
        return view;
    }

    @Override
    public void onResume() {
        // Sends the request again each time the fragment resumes, so changes made on other screens
        // appear when the user comes back.
        super.onResume();

        //Reload
        TradingManager.getInstance().TF_OS_NightOrderRequest(getRequest(), callBackRequest);
    }

    @Override
    protected void reloadDataByAccountType() {
        // getRequest reads the account currently being viewed, so this reload picks up the new
        // account.
        TradingManager.getInstance().TF_OS_NightOrderRequest(getRequest(), callBackRequest);
    }

    /**
     * Binds every widget, sets up the adapter and both footers, and fills the buy/sell gallery. It
     * ends with listener() and optionMenu, so the widgets must exist before those calls run.
     */
    private void initView() {
        footerAction = view.findViewById(R.id.list_action);
        // The daily footer in the shared layout does not belong on this screen, so it is hidden.
        view.findViewById(R.id.footerDaily).setVisibility(View.GONE);
        footerView = view.findViewById(R.id.order_footer_root);
        cbxSelectAll = (CheckBox) view.findViewById(R.id.cbxSelectAll);
        // Select-all ticks or clears every row in the adapter, then refreshes the footer counters
        // so they match.
        cbxSelectAll.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (adapter != null) {
                    adapter.checkAll(checked);
                }
                setItemCountSelected();
            }
        });

        txtFooterSelected = (TextView) footerView.findViewById(R.id.orderCountSelected);
        txtFooterCount = (TextView) footerView.findViewById(R.id.orderFooterOrderCountView);
        view.findViewById(R.id.btnCancel).setOnClickListener(this);
        view.findViewById(R.id.btnCancelSelected).setOnClickListener(this);

        //animation
        pickerMoveUpAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.picker_move_up);
        pickerMoveDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.picker_move_down);

        //khởi tạo các List
        listAll = (ListView) view.findViewById(R.id.listViewAll);
        listAll.setDividerHeight(0);
        tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
        // When the adapter has no rows the ListView shows tvEmptyElement instead; updateData(int)
        // writes the server error into this view.
        listAll.setEmptyView(tvEmptyElement);
        adapter = new TF_OS_NightOrdersAdapter(getActivity());
        listAll.setAdapter(adapter);


        //các nút trên bottom menu placeorder, option menu
        btnBuySell = (Button) view.findViewById(R.id.btnNightOrderBuySell);
        btnBuy = (Button) view.findViewById(R.id.btn_menu_place_order_buy);
        btnSell = (Button) view.findViewById(R.id.btn_menu_place_order_sell);
        btnClose = (Button) view.findViewById(R.id.btn_menu_place_order_close);
        layoutOption = (RelativeLayout) view.findViewById(R.id.layout_night_orders_option_info_controller);
        btnCloseNightOrders = (Button) view.findViewById(R.id.btn_night_close_night_order_controller);
        btnShowInformationNightOrders = (Button) view.findViewById(R.id.btn_show_information_night_order_controller);
        btnCancelNightOrders = (Button) view.findViewById(R.id.btn_cancel_night_order_controller);
        btnBuySellNightOrders = (Button) view.findViewById(R.id.btn_night_order_buy_controller);

        layoutPlaceOrder = (RelativeLayout) view.findViewById(R.id.layout_menu_place_order);

        orderSearchingStatusAll = (CheckBox) view.findViewById(R.id.btn_night_orders_all);
        orderSearchingStatusSpending = (CheckBox) view.findViewById(R.id.btn_night_orders_pending);
        orderSearchingStatusMatched = (CheckBox) view.findViewById(R.id.btn_night_orders_matched);
        orderSearchingStatusCanceled = (CheckBox) view.findViewById(R.id.btn_night_orders_canceled);
        orderSearchingStatusRejected = (CheckBox) view.findViewById(R.id.btn_night_orders_rejected);

        // With enableOrderStatusV2 on, the footer starts visible and each row tap updates the
        // selection counters. updateData later shows or hides the footer again depending on
        // whether any row can be cancelled.
        if (BuildConfig.getInstance().enableOrderStatusV2){
            footerView.setVisibility(View.VISIBLE);
            adapter.setItemClickedListener(new TF_OS_NightOrdersAdapter.ItemClickedListener() {
                @Override
                public void onItemClicked(int id) {
                    setItemCountSelected();
                }
            });
        } else {
            footerView.setVisibility(View.GONE);
        }


        advanceSearchLayout = (LinearLayout) view.findViewById(R.id.night_order_advanceSearchingLayout);
        // Advanced search starts hidden because showAdvanceSearch is false at first; the filter
        // button toggles it.
        advanceSearchLayout.setVisibility(showAdvanceSearch ? View.VISIBLE : View.GONE);

        searchSymbol = (AutoCompleteTextView) view.findViewById(R.id.night_order_symbolEditText);
        // Forces typed symbols into capitals as they are entered.
        searchSymbol.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        galleryOrderType = (Gallery) view.findViewById(R.id.mts_common_combo_gallery);

        //danh sách lệnh mua, bán
        lstOrderType = new ArrayList<String>();
        lstOrderType.add(this.getString(R.string.ChanelType_All));
        lstOrderType.add(this.getString(R.string.mts_trading_order_searching_sell_button));
        lstOrderType.add(this.getString(R.string.mts_trading_order_searching_buy_button));

        orderTypeAdapter = new TF_OE_BuySellAdapter(getActivity(), lstOrderType);
        galleryOrderType.setAdapter(orderTypeAdapter);
        // Position 0 is All, so getSide returns an empty side until the user moves the gallery.
        galleryOrderType.setSelection(0);

        listener();
        // Sets the static flags from the last saved option: 0 marks every status as wanted, and
        // any other value reads the four status checkboxes as they stand.
        optionMenu(Enums.INDEX_OPTION_TRADING);
    }

    /**
     * Fills both footer counters from the adapter. For example, with 2 rows selected, 3
     * cancellable rows and 5 rows in total, it shows "2" and "3/5". It does nothing while the
     * adapter is null.
     */
    public void setItemCountSelected() {
        String strTemp = "";
        if (adapter != null) {
            strTemp = String.valueOf(adapter.getSelectedCount());
            txtFooterSelected.setText(strTemp);
            // The second counter shows the rows that can be cancelled out of all rows.
            strTemp = adapter.getCancelableCount() + "/" + adapter.getCount();
            txtFooterCount.setText(strTemp);
        }
    }

    //lọc theo status (checkbox)
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == orderSearchingStatusAll.getId()) {
            // Ticking All clears the four individual statuses.
            if (orderSearchingStatusAll.isChecked()) {
                orderSearchingStatusSpending.setChecked(false);
                orderSearchingStatusMatched.setChecked(false);
                orderSearchingStatusCanceled.setChecked(false);
                orderSearchingStatusRejected.setChecked(false);
            }

            //reset if checkboxes is unchecked
            if (!orderSearchingStatusSpending.isChecked() &&
                    !orderSearchingStatusMatched.isChecked() &&
                    !orderSearchingStatusCanceled.isChecked() &&
                    !orderSearchingStatusRejected.isChecked()) {
                // When All was unticked and no single status is ticked, All is ticked again, so
                // the filter never ends up empty.
                orderSearchingStatusAll.setChecked(true);
            }

            // Saves the All option in the shared static so that the next initView restores the
            // all-status flags.
            Enums.INDEX_OPTION_TRADING = 0;

            // optionMenu(0) sets every flag to true, so the request asks for all statuses.
            optionMenu(0);
            TradingManager.getInstance().TF_OS_NightOrderRequest(getRequest(), callBackRequest);
        } else {
            if (buttonView.getId() == orderSearchingStatusSpending.getId() || buttonView.getId() == orderSearchingStatusMatched.getId() ||
                    buttonView.getId() == orderSearchingStatusCanceled.getId() || buttonView.getId() == orderSearchingStatusRejected.getId()) {

                // Choosing a single status unticks All.
                orderSearchingStatusAll.setChecked(false);

                if (!orderSearchingStatusSpending.isChecked() &&
                        !orderSearchingStatusMatched.isChecked() &&
                        !orderSearchingStatusCanceled.isChecked() &&
                        !orderSearchingStatusRejected.isChecked()) {
                    // Unticking the last single status, for example the only ticked box Rejected,
                    // falls back to All.
                    orderSearchingStatusAll.setChecked(true);
                }

                // Ticking all four single statuses collapses into All, with the four boxes
                // cleared.
                if (orderSearchingStatusSpending.isChecked() && orderSearchingStatusMatched.isChecked() && orderSearchingStatusCanceled.isChecked() && orderSearchingStatusRejected.isChecked()) {
                    orderSearchingStatusAll.setChecked(true);
                    orderSearchingStatusSpending.setChecked(false);
                    orderSearchingStatusMatched.setChecked(false);
                    orderSearchingStatusCanceled.setChecked(false);
                    orderSearchingStatusRejected.setChecked(false);
                }
                // optionMenu(1) copies the four checkbox states into the flags that the request
                // sends.
                optionMenu(1);

                TradingManager.getInstance().TF_OS_NightOrderRequest(getRequest(), callBackRequest);
            }
        }
    }

    /**
     * Sets the four static request flags. A value of 0 selects every status; any other value
     * copies each flag from its checkbox.
     */
    private void optionMenu(int i) {
        //case new
        if (i == 0) {
            flagIsWaiting = true;
            flagIsSent = true;
            flagIsCancelled = true;
            flagIsRejected = true;
        } else { // case old
            flagIsWaiting = orderSearchingStatusSpending.isChecked();
            flagIsSent = orderSearchingStatusMatched.isChecked();
            flagIsCancelled = orderSearchingStatusCanceled.isChecked();
            flagIsRejected = orderSearchingStatusRejected.isChecked();
        }
    }


    @Override
    protected void updateData() {
        // Runs only after the view is built. The adapter is created in initView, so before that
        // nothing here can touch widgets.
        if (adapter != null) {
            ArrayList<TF_OS_NightOrderDataDto> list = TradingManager.getInstance().getNightOrders();
            // An empty or missing list triggers MSG_SET_ERR, so the empty view shows the server's
            // error text instead of a blank screen.
            if (list == null || list.size() == 0) {
                responseErr = AccountManager.getInstance().getMoneyTranferHistorysResErr();
                notifyData(MSG_SET_ERR);
            }
            if (list != null) {
                // Sort descending by time
                Collections.sort(list, new Comparator<TF_OS_NightOrderDataDto>() {
                    @Override
                    public int compare(TF_OS_NightOrderDataDto s1, TF_OS_NightOrderDataDto s2) {
                        return s2.orderTime.compareTo(s1.orderTime);
                    }
                });
            }
            // The list is passed on even when it is null or empty, so the adapter is cleared in
            // those cases too. The counters are then recomputed from the new rows.
            adapter.setData(list);
            setItemCountSelected();
        }

        // The footer with the bulk cancel buttons shows only when at least one row can be
        // cancelled. This overrides the visibility set in initView.
        if (adapter != null && adapter.getCancelableCount() > 0) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateData(int key) {
        if (key == CHANNEL_KEY) {
            channelData = TradingManager.getInstance().getChannelList();
            //data danh sách kênh đặt lệnh
            lstChannel = new ArrayList<String>();
            // Builds one label per channel entry, keeping the order so that getRequest can map a
            // gallery position back to channelData.
            for (int i = 0; i < channelData.size(); i++) {
                // Only the first character of source is used for the label; an empty source gets
                // the label for 'A'.
                if (channelData.get(i).source.length() > 0) {
                    lstChannel.add(Utils.getOrderChannel2(MTSHelper.context, channelData.get(i).source.charAt(0)));
                } else {
                    lstChannel.add(Utils.getOrderChannel2(MTSHelper.context, 'A'));
                }
            }
            //adapter kênh đặt lệnh
            galleryChannelOrder = (Gallery) view.findViewById(R.id.mts_night_order_searching_gallery_channel_order);
            // The channel gallery is created only here, so until this reply arrives getRequest
            // sends an empty channelId.
            channelOrderAdapter = new TF_OE_BuySellAdapter(MTSHelper.context, lstChannel);
            galleryChannelOrder.setAdapter(channelOrderAdapter);
            // Position 0 is selected, so the next request filters on the first channel's source.
            galleryChannelOrder.setSelection(0);
            setItemCountSelected();
        }

        if (key == MSG_SET_ERR) {
            responseErr = TradingManager.getInstance().getResponseErr();
            tvEmptyElement.setText(responseErr);
        }
    }

    /**
     * Builds a fresh request from the current screen state on each call: logged-in user, viewed
     * account, typed symbol, selected channel and side, and the static status flags.
     */
    private TF_OS_NightOrdersRequest getRequest() {
        TF_OS_NightOrdersRequest request = new TF_OS_NightOrdersRequest();
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        request.accountNo = getCurrentAccountViewed();
        request.symbol = "";
        if (searchSymbol != null) {
            // Upper-cases the text again even though the input filter already does, so text set
            // without the filter is still sent in capitals.
            request.symbol = searchSymbol.getText().toString().toUpperCase();
        }
        request.channelId = "";
        // A negative selected position means nothing is selected, and then the channel filter
        // stays empty.
        if (galleryChannelOrder != null && galleryChannelOrder.getSelectedItemPosition() >= 0) {
            request.channelId = channelData.get(galleryChannelOrder.getSelectedItemPosition()).source;
        }
        request.idList = "";
        request.side = getSide();
        request.isWaiting = flagIsWaiting;
        request.isSent = flagIsSent;
        request.isCancelled = flagIsCancelled;
        request.isRejected = flagIsRejected;
        // Paging and canCancel use fixed values on every request; only the filter fields change.
        request.pageIndex = 0;
        request.pageSize = 0;
        request.canCancel = -1;
        return request;
    }

    /**
     * Registers this fragment as the click and check listener for its buttons and status boxes.
     * onClickInternal and onCheckedChanged then dispatch on the view id.
     */
    private void listener() {
        btnBuySell.setOnClickListener(this);
        btnCancelNightOrders.setOnClickListener(this);
        btnBuySellNightOrders.setOnClickListener(this);
        btnShowInformationNightOrders.setOnClickListener(this);
        btnCloseNightOrders.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        btnSell.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        listAll.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is stored so that the option buttons in onClickInternal know
                // which row to act on.
                index = position;
                TF_OS_NightOrderDataDto item = adapter.getItem(position);

                Bundle bundleObj = new Bundle();

                // The whole order object is passed under "dataDTO", and its main fields are also
                // passed one by one under their own keys.
                bundleObj.putSerializable("dataDTO", item);
                bundleObj.putInt("index", position);

                bundleObj.putString("account", item.account);
                bundleObj.putString("customerId", item.customerId);
                bundleObj.putString("accountNo", getCurrentAccountViewed());
                bundleObj.putInt("orderStatus", item.orderStatus);
                bundleObj.putInt("cancelStatus", item.cancelStatus);
                bundleObj.putInt("ordRejReason", item.ordRejReason);
                bundleObj.putString("orderTime", item.orderTime);
                bundleObj.putString("side", item.side);
                bundleObj.putString("cancelledTime", item.cancelledTime);
                bundleObj.putString("orderSource", item.orderSource);
                bundleObj.putString("secSymbol", item.secSymbol);
                bundleObj.putString("sentTime", item.sentTime);
                bundleObj.putDouble("price", item.price);
                bundleObj.putLong("volume", item.volume);
                bundleObj.putInt("id", item.iD);
                bundleObj.putString("conPrice", item.conPrice);
                // canCancel and canEdit are passed as text, not as numbers.
                bundleObj.putString("canCancel", String.valueOf(item.canCancel));
                bundleObj.putString("canEdit", String.valueOf(item.canEdit));

                // Open the night order detail screen
                TF_OS_NightOrdersDetailActivity detailFragment = new TF_OS_NightOrdersDetailActivity();
                // The detail screen gets a back button and replaces this fragment through the main
                // activity.
                detailFragment.setArguments(bundleObj);
                detailFragment.setUsingBackButton(true);
                MTSMainActivity.switchContent(detailFragment, true);
            }
        });

        // All five status boxes share onCheckedChanged, which tells them apart by id.
        orderSearchingStatusAll.setOnCheckedChangeListener(this);
        orderSearchingStatusMatched.setOnCheckedChangeListener(this);
        orderSearchingStatusCanceled.setOnCheckedChangeListener(this);
        orderSearchingStatusRejected.setOnCheckedChangeListener(this);

        orderSearchingStatusSpending.setOnCheckedChangeListener(this);

        //những nút trên thanh advance search
        view.findViewById(R.id.mts_night_order_searching_btnFilter).setOnClickListener(this);
        view.findViewById(R.id.night_order_searchButton).setOnClickListener(this);
        view.findViewById(R.id.night_order_cancelButton).setOnClickListener(this);
        view.findViewById(R.id.mts_night_order_searching_btnLeft).setOnClickListener(this);
        view.findViewById(R.id.mts_night_order_searching_btnRight).setOnClickListener(this);
        view.findViewById(R.id.mts_common_combo_btnLeft).setOnClickListener(this);
        view.findViewById(R.id.mts_common_combo_btnRight).setOnClickListener(this);
    }

    //set background cho từng nút khi option
    private void setBackground(String side, String canCancel) {
        // Labels the re-order button Buy+ or Sell+ from the order side. Any side other than "B" is
        // treated as a sell.
        if (side.equals("B")) {
            btnBuySellNightOrders.setText(getString(R.string.mts_trading_order_buy) + "+");
            btnBuySellNightOrders.setBackgroundResource(R.drawable.btn_buy_state);
        } else {
            btnBuySellNightOrders.setText(getString(R.string.mts_trading_order_sell) + "+");
            btnBuySellNightOrders.setBackgroundResource(R.drawable.btn_sell_state);
        }

        // A canCancel of "0", after trimming, greys out the cancel button and clears
        // flagCheckCancel. Nothing in this method turns the button back on.
        if (canCancel.trim().equals("0")) {
            btnCancelNightOrders.setBackgroundResource(R.drawable.button_disable);
            btnCancelNightOrders.setTextColor(Color.GRAY);
            flagCheckCancel = false;
        }
    }

    @Override
    protected void onClickInternal(View arg0) {
        if (arg0.getId() == R.id.btnNightOrderBuySell) {
            // Opens the place-order panel only if it is hidden, so the slide-up animation does not
            // replay, and closes the option panel.
            if (layoutPlaceOrder.getVisibility() == View.GONE) {
                layoutPlaceOrder.setVisibility(View.VISIBLE);
                layoutPlaceOrder.startAnimation(pickerMoveUpAnimation);
            }
            if (layoutOption.getVisibility() == View.VISIBLE) {
                layoutOption.setVisibility(View.GONE);
            }
        } else if (arg0.getId() == R.id.btnCancelSelected) {
            // Does nothing when no row is selected, so the cancel screen never opens with an empty
            // list.
            if (adapter == null || adapter.getSelectedCount() == 0) {
                return;
            }
            Intent intent = new Intent(getActivity(), TF_OE_CancelOrderAllViewActivity.class);
            intent.putExtra("isNightOrder", true);
            intent.putExtra("isCancelAll", false);
            // Sends the current filter along with the cancel request and waits for a result with
            // request code 2.
            intent.putExtra("requestParams", getRequest());
            intent.putExtra("orderList", adapter.getSelectedOrders());
            startActivityForResult(intent, 2);
        } else if (arg0.getId() == R.id.btnCancel) {
            // Cancel-all sends only the filter and no order list; isCancelAll tells the cancel
            // screen to act on every matching order.
            Intent intent = new Intent(getActivity(), TF_OE_CancelOrderAllViewActivity.class);
            intent.putExtra("isNightOrder", true);
            intent.putExtra("isCancelAll", true);
            intent.putExtra("requestParams", getRequest());
            startActivityForResult(intent, 2);
        } else if (arg0.getId() == R.id.btn_menu_place_order_buy) {
            Intent intentBuy = new Intent(getActivity(), TF_OE_BuySellActivity.class);
            // OrderType 0 opens the order form as a buy; the sell button below uses 1.
            intentBuy.putExtra("OrderType", 0);
            MTSHelper.startActivity("TF_OE_BuySellActivity", intentBuy);

            layoutPlaceOrder.startAnimation(pickerMoveDownAnimation);
            layoutPlaceOrder.setVisibility(View.GONE);

        } else if (arg0.getId() == R.id.btn_menu_place_order_sell) {
            Intent intentSell = new Intent(getActivity(), TF_OE_BuySellActivity.class);
            intentSell.putExtra("OrderType", 1);
            MTSHelper.startActivity("TF_OE_BuySellActivity", intentSell);

            layoutPlaceOrder.startAnimation(pickerMoveDownAnimation);
            layoutPlaceOrder.setVisibility(View.GONE);

        } else if (arg0.getId() == R.id.btn_menu_place_order_close) {
            layoutPlaceOrder.startAnimation(pickerMoveDownAnimation);
            layoutPlaceOrder.setVisibility(View.GONE);

            //Những nút sử dụng trong option nightorderfragment
        } else if (arg0.getId() == R.id.btn_cancel_night_order_controller) {
            // Like the buy and info buttons below, it needs a tapped row (index > -1) and a
            // non-empty adapter.
            if (flagCheckCancel && index > -1 && adapter.getCount() > 0) {
                Intent intent = new Intent(getActivity(), TF_OE_CancelOrderActivity.class);
                TF_OS_NightOrderDataDto item = adapter.getItem(index);
                Bundle bundle = new Bundle();
                // The tapped order goes in a nested Bundle under "Bundle", and its display fields
                // are also added as separate extras.
                bundle.putSerializable("nightDataDTO", item);
                intent.putExtra("Bundle", bundle);

                intent.putExtra("accountNo", getCurrentAccountViewed());
                intent.putExtra("checkCancel", true);
                intent.putExtra("symbol", item.secSymbol);
                intent.putExtra("conPrice", item.conPrice);
                intent.putExtra("price", item.price);
                intent.putExtra("volume", Utils.formatStockVolume(item.volume));
                intent.putExtra("side", item.side);
                intent.putExtra("id", String.valueOf(item.iD));
                intent.putExtra("activity", "Night_Order");
                MTSHelper.startActivity("TF_OE_CancelOrderViewControllerActivity", intent);
                layoutOption.setVisibility(View.GONE);
            }
        } else if (arg0.getId() == R.id.btn_night_order_buy_controller) {
            // Opens a new order form pre-filled from the tapped row. Its side chooses buy or sell
            // in showNewOrder.
            if (index > -1 && adapter.getCount() > 0) {
                TF_OS_NightOrderDataDto item = adapter.getItem(index);
                showNewOrder(String.valueOf(item.side), String.valueOf(item.price), String.valueOf(item.volume), String.valueOf(item.secSymbol), String.valueOf(item.conPrice));
                layoutOption.setVisibility(View.GONE);
            }
        } else if (arg0.getId() == R.id.btn_show_information_night_order_controller) {
            if (index > -1 && adapter.getCount() > 0) {
                StockDetailFragment stockViewFragment = new StockDetailFragment();
                TF_OS_NightOrderDataDto item = adapter.getItem(index);
                // Opens the stock detail screen for the tapped order's symbol.
                stockViewFragment.setExtras(item.secSymbol, -1);
                MTSMainActivity.switchContent(stockViewFragment, true);
                layoutOption.setVisibility(View.GONE);
            }
        } else if (arg0.getId() == R.id.btn_night_close_night_order_controller) {
            layoutOption.setVisibility(View.GONE);

            //tìm kiếm nâng cao
        } else if (arg0.getId() == R.id.mts_night_order_searching_btnFilter) {
            // Each tap of the filter button shows or hides the advanced search panel and keeps
            // showAdvanceSearch in step with it.
            this.showAdvanceSearch = !this.showAdvanceSearch;
            advanceSearchLayout.setVisibility(this.showAdvanceSearch ? View.VISIBLE : View.GONE);

        } else if (arg0.getId() == R.id.night_order_cancelButton) {
            this.showAdvanceSearch = false;
            advanceSearchLayout.setVisibility(View.GONE);

        } else if (arg0.getId() == R.id.night_order_searchButton) {
            // The keyboard is hidden first, then the list is requested again with the symbol, side
            // and channel chosen in the panel.
            Utils.hidekeyboard(getActivity());
            TradingManager.getInstance().TF_OS_NightOrderRequest(getRequest(), callBackRequest);

        } else if (arg0.getId() == R.id.mts_common_combo_btnLeft) {
            // Steps the buy/sell gallery left, stopping at position 0.
            if (galleryOrderType.getSelectedItemPosition() > 0) {
                galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() - 1);
            }

        } else if (arg0.getId() == R.id.mts_common_combo_btnRight) {
            // Steps right, stopping at the last label; with 3 labels the highest position is 2.
            if (galleryOrderType.getSelectedItemPosition() < (lstOrderType.size() - 1)) {
                galleryOrderType.setSelection(galleryOrderType.getSelectedItemPosition() + 1);
            }

        } else if (arg0.getId() == R.id.mts_night_order_searching_btnLeft) {
            // The channel arrows do nothing until the channel reply has created the gallery.
            if (galleryChannelOrder != null && galleryChannelOrder.getSelectedItemPosition() > 0) {
                galleryChannelOrder.setSelection(galleryChannelOrder.getSelectedItemPosition() - 1);
            }

        } else if (arg0.getId() == R.id.mts_night_order_searching_btnRight) {
            if (galleryChannelOrder != null && galleryChannelOrder.getSelectedItemPosition() < (lstChannel.size() - 1)) {
                galleryChannelOrder.setSelection(galleryChannelOrder.getSelectedItemPosition() + 1);
            }
        }
    }

    /**
     * Maps the buy/sell gallery position to the request side: 0 gives "", 1 gives "S" and 2 gives
     * "B". Any other position also gives "".
     */
    private String getSide() {
        String strSide = "";
        if (galleryOrderType.getSelectedItemPosition() == 0) {
            strSide = "";
        } else if (galleryOrderType.getSelectedItemPosition() == 1) {
            strSide = "S";
        } else if (galleryOrderType.getSelectedItemPosition() == 2) {
            strSide = "B";
        }
        return strSide;
    }

    /**
     * Opens the order form as a buy when side is "B", and as a sell for any other side. Price,
     * volume, symbol and conPrice are passed as strings to pre-fill the form.
     */
    private void showNewOrder(String side, String price, String volume, String secSymbol, String conPrice) {
        Intent intent = new Intent(getActivity(), TF_OE_BuySellActivity.class);
        if (side.equals("B")) {
            intent.putExtra("OrderType", 0);
        } else {
            intent.putExtra("OrderType", 1);
        }
        intent.putExtra("OrderRequestPrice", price);
        intent.putExtra("OrderRequestVolume", volume);
        intent.putExtra("OrderRequestSecSymbol", secSymbol);
        intent.putExtra("OrderRequestConprice", conPrice);
        MTSHelper.startActivity("TF_MI_StockViewControllerActivity", intent);
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_NIGHT_ORDER;
    }
}
