/*
 * Shows an asset report for one trading date as a list of per-symbol rows plus a totals footer.
 * onCreateView inflates the layout, binds the views, wires the listeners and starts the first
 * load. loadData sends an asset-info request, and its callback stores the reply in rootData and in
 * the list kept by TradingManager, from which RPTAssetsInfoAdapter reads its rows. The codes
 * passed to notifyData are the same constants that updateData switches on. Taps on the four header
 * areas flip the showOdd flags, which are pushed into the adapter to swap the two values shown in
 * each column pair.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.MTS.utils.MTSDateTimePicker;
import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_UF_RPT_GetAssetInfoDTO;
import com.brinotia.android.mts.dto.trading.FO_UF_RPT_GetAssetInfoRequest;
import com.brinotia.android.mts.dto.trading.FO_UF_RPT_GetAssetInfoResponse;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;

import vn.brinotia.bvsc.mts.R;

/**
 * Class RPTAssetsInfoFragment.
 */
public class RPTAssetsInfoFragment extends MTSFragment {

    //ui

    /** The rpt_assets_header1_tv1. */
    private TextView rpt_assets_header1_tv1;

    /** The rpt_assets_header2_tv1. */
    private TextView rpt_assets_header2_tv1;

    /** The rpt_assets_header3_tv1. */
    private TextView rpt_assets_header3_tv1;

    /** The rpt_assets_header4_tv1. */
    private TextView rpt_assets_header4_tv1;

    /** The rpt_assets_header1_tv2. */
    private TextView rpt_assets_header1_tv2;

    /** The rpt_assets_header2_tv2. */
    private TextView rpt_assets_header2_tv2;

    /** The rpt_assets_header3_tv2. */
    private TextView rpt_assets_header3_tv2;

    /** The rpt_assets_header4_tv2. */
    private TextView rpt_assets_header4_tv2;

    /** The et from date. */
    private EditText etFromDate;

    /** The date time picker. */
    private MTSDateTimePicker dateTimePicker;

    /** The list view. */
    private ListView listView;

    /** The adapter. */
    private RPTAssetsInfoAdapter adapter;

    /** The tv empty element. */
    private TextView tvEmptyElement;

    /** The view. */
    private View view;

    /** The showOdd1. */
    private boolean showOdd1;

    /** The showOdd2. */
    private boolean showOdd2;

    /** The showOdd3. */
    private boolean showOdd3;

    /** The showOdd4. */
    private boolean showOdd4;

    /** The root data. */
    private FO_UF_RPT_GetAssetInfoDTO rootData;

    /** The response err. */
    private String responseErr;

    /** The str show dialog. */
    private String strShowDialog;

    /** The Constant SHOW_LOADING. */
    private final int SHOW_LOADING = 0;

    /** The Constant HIDE_LOADING. */
    private final int HIDE_LOADING = 1;

    /** The Constant UPDATE_LIST_VIEW. */
    private final int UPDATE_LIST_VIEW = 2;

    /** The Constant MSG_SET_ERR. */
    protected static final int MSG_SET_ERR = 3;

    /** The Constant MSG_SHOW_DIALOG. */
    protected static final int MSG_SHOW_DIALOG = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout must be inflated first, because initView looks every widget up in this view.
        view = inflater.inflate(R.layout.rpt_assets_info_fragment, container, false);

        // The order matters: initListener uses dateTimePicker bound in initView, and loadData
        // reads the date field that initView fills.
        initView();
        initListener();

        loadData();
        return view;
    }

    /* (non-Javadoc)
     * @see com.brinotia.android.mts.view.MTSFragment#getUniqueId()
     */
    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_RPT_ASSETS_INFO;
    }

    /**
     * Inits the view.
     */
    private void initView() {
        // Each header has two labels. onClickInternal rewrites them when the matching showOdd flag
        // changes.
        rpt_assets_header1_tv1 = (TextView) view.findViewById(R.id.rpt_assets_header1_tv1);
        rpt_assets_header2_tv1 = (TextView) view.findViewById(R.id.rpt_assets_header2_tv1);
        rpt_assets_header3_tv1 = (TextView) view.findViewById(R.id.rpt_assets_header3_tv1);
        rpt_assets_header4_tv1 = (TextView) view.findViewById(R.id.rpt_assets_header4_tv1);
        rpt_assets_header1_tv2 = (TextView) view.findViewById(R.id.rpt_assets_header1_tv2);
        rpt_assets_header2_tv2 = (TextView) view.findViewById(R.id.rpt_assets_header2_tv2);
        rpt_assets_header3_tv2 = (TextView) view.findViewById(R.id.rpt_assets_header3_tv2);
        rpt_assets_header4_tv2 = (TextView) view.findViewById(R.id.rpt_assets_header4_tv2);

        etFromDate = (EditText)view.findViewById(R.id.rpt_assets_info_etFromDate);
        // The field starts at the current date, so the first load reports today's assets.
        etFromDate.setText(Utils.getCurrentDate());

        //date time picker
        dateTimePicker = (MTSDateTimePicker)view.findViewById(R.id.rpt_assets_datePicker);

        //listView
        listView = (ListView)view.findViewById(R.id.rpt_assets_info_listView);
        // No divider is drawn, since the adapter gives even and odd rows different backgrounds to
        // separate them.
        listView.setDividerHeight(0);

        tvEmptyElement = (TextView)view.findViewById(R.id.emptyElement);
        // The empty view starts blank, so nothing shows until MSG_SET_ERR puts an error or no-data
        // message into it.
        tvEmptyElement.setText("");
        listView.setEmptyView(tvEmptyElement);
    }

    /**
     * Inits the listener.
     */
    private void initListener() {

        // The four header areas and the date button register the fragment as listener, and
        // onClickInternal tells them apart by view id.
        view.findViewById(R.id.rpt_assets_header1_root).setOnClickListener(this);
        view.findViewById(R.id.rpt_assets_header2_root).setOnClickListener(this);
        view.findViewById(R.id.rpt_assets_header3_root).setOnClickListener(this);
        view.findViewById(R.id.rpt_assets_header4_root).setOnClickListener(this);

        // The picker writes the chosen date into etFromDate and reloads when it closes, so the
        // text field is the only source of the request's trading date.
        dateTimePicker.registerDateTimeDisplay(new MTSDateTimePicker.IDateTimePicker() {
            @Override
            public void showDateTime(String datetime) {
                etFromDate.setText(datetime);
            }

            @Override
            public void hideDateTime() {
                loadData();
            }
        });

        view.findViewById(R.id.rpt_assets_info_btnFromDate).setOnClickListener(this);
    }

    /**
     * Load data.
     */
    private void loadData() {
        // A broker account with no default account id returns here before the loading indicator or
        // any request, so the list keeps whatever it showed before.
        if (AccountManager.getInstance().getIsBrokerAccount()
                && AccountManager.getInstance().getDefaultAccountId() == null)
            return;

        notifyData(SHOW_LOADING);

        final FO_UF_RPT_GetAssetInfoRequest request = new FO_UF_RPT_GetAssetInfoRequest();
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        // The report is for the account the fragment currently views, not necessarily the
        // logged-in customer's own.
        request.accountNo = getCurrentAccountViewed();
        // The date comes from the field's text, which is either today's date from initView or a
        // value set by the picker.
        request.tradingDate = Utils.parseDate(etFromDate.getText().toString());
        // Sorting and paging fields are sent as the same fixed values on every request.
        request.sortNode = "";
        request.sortType = 0;
        request.pageIndex = 0;
        request.pageSize = 0;

        TradingAPIClient.getInstance().FO_UF_RPT_GetAssetInfo(request,
                new APICallBack<FO_UF_RPT_GetAssetInfoResponse>() {

            @Override
            public void onSuccess(FO_UF_RPT_GetAssetInfoResponse response) {
                // Both callbacks hide the indicator before handling the reply, so it is cleared
                // whether the call succeeds, returns an error or fails.
                notifyData(HIDE_LOADING);
                if (response.hasError()) {
                    responseErr = response.getErrorString();
                    // On a server error, the error text is shown in the empty view, and the list
                    // is not refreshed.
                    updateData(MSG_SET_ERR);
                } else {
                    // A result whose assetInfos is null counts as no data, just as a missing
                    // result does.
                    if (response.result != null && response.result.assetInfos != null) {
                        rootData = new FO_UF_RPT_GetAssetInfoDTO();
                        rootData = response.result;
                        // The adapter's getData reads this shared list, so storing it here is how
                        // new rows reach the screen.
                        TradingManager.getInstance().setAssetsInfos(response.result.assetInfos);
                    } else {
                        // The shared list is set to null so rows from an earlier date do not stay
                        // under the no-data message.
                        TradingManager.getInstance().setAssetsInfos(null);
                        responseErr = MTSHelper.getString(R.string.NoData2);
                        notifyData(MSG_SET_ERR);
                    }
                    // The list refresh is sent in both branches, so the adapter re-reads the
                    // shared list after it was replaced or set to null.
                    notifyData(UPDATE_LIST_VIEW);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                notifyData(HIDE_LOADING);
                // A transport failure shows a fixed string resource in a dialog, not the
                // exception's text.
                strShowDialog = MTSHelper.getString(R.string.ECS2);
                notifyData(MSG_SHOW_DIALOG);
            }
        });
    }

    /* (non-Javadoc)
     * @see com.brinotia.android.mts.view.MTSFragment#updateData(int)
     */
    @Override
    protected void updateData(int paramInt) {
        // The five message codes 0 to 4 must stay distinct, because this switch is the only place
        // that acts on them.
        switch (paramInt) {
        case SHOW_LOADING:
            showLoadingIndicator();
            break;

        case HIDE_LOADING:
            hideLoadingIndicator();
            break;

        case UPDATE_LIST_VIEW:
            // The first refresh creates the adapter and attaches it. Later refreshes reuse it, so
            // the showOdd flags already set on it carry over across reloads.
            if (adapter == null) {
                adapter = new RPTAssetsInfoAdapter();
                // rootData must be set before the adapter draws its last row, because that row's
                // footer reads all the totals from it.
                adapter.setRootData(rootData);
                listView.setAdapter(adapter);
            } else {
                adapter.setRootData(rootData);
                adapter.notifyDataSetChanged();
            }
            break;
        case MSG_SET_ERR:
            // responseErr holds either the server's error string or the no-data text, whichever
            // the callback set last.
            tvEmptyElement.setText(responseErr);
            break;
        case MSG_SHOW_DIALOG:
            Utils.showErrorMessage(strShowDialog);
            break;

        default:
            break;
        }
    }

    /* (non-Javadoc)
     * @see com.brinotia.android.mts.view.MTSFragment#onClickInternal(android.view.View)
     */
    @Override
    protected void onClickInternal(View view) {
        int id = view.getId();
        // The date button hands the picker and field to Utils. Closing the picker then triggers
        // loadData through hideDateTime.
        if (id == R.id.rpt_assets_info_btnFromDate) {
            Utils.setTextDateTimePicker(dateTimePicker, etFromDate, null, true);
        }
        if (id == R.id.rpt_assets_header1_root) {
            // Before the first list refresh there is no adapter, so a tap here flips only the
            // fragment's flag and leaves the labels and rows as they were.
            showOdd1 = !showOdd1;
            if (adapter == null)
                return;
            adapter.setShowOdd1(showOdd1);
            adapter.notifyDataSetChanged();

            // The labels follow the adapter's swap. For example, with showOdd1 true, the columns
            // show mortgageQtty and incomingStock under strings rpt_assets_3 and rpt_assets_5.
            // With it false, they show tradingQtty and incomingQttty under rpt_assets_2 and
            // rpt_assets_4.
            if (showOdd1) {
                rpt_assets_header1_tv1.setText(getString(R.string.rpt_assets_3));
                rpt_assets_header1_tv2.setText(getString(R.string.rpt_assets_5));
            } else {
                rpt_assets_header1_tv1.setText(getString(R.string.rpt_assets_2));
                rpt_assets_header1_tv2.setText(getString(R.string.rpt_assets_4));
            }
        }
        if (id == R.id.rpt_assets_header2_root) {
            showOdd2 = !showOdd2;
            if (adapter == null)
                return;
            adapter.setShowOdd2(showOdd2);
            adapter.notifyDataSetChanged();

            // With showOdd2 true, the adapter shows matchedStock and totalStockOrderedWithinDay,
            // titled rpt_assets_7 and rpt_assets_9.
            if (showOdd2) {
                rpt_assets_header2_tv1.setText(getString(R.string.rpt_assets_7));
                rpt_assets_header2_tv2.setText(getString(R.string.rpt_assets_9));
            } else {
                rpt_assets_header2_tv1.setText(getString(R.string.rpt_assets_6));
                rpt_assets_header2_tv2.setText(getString(R.string.rpt_assets_8));
            }
        }
        if (id == R.id.rpt_assets_header3_root) {
            showOdd3 = !showOdd3;
            if (adapter == null)
                return;
            adapter.setShowOdd3(showOdd3);
            adapter.notifyDataSetChanged();

            // With showOdd3 true, the adapter shows usedRoomOfSubaccount and priceLoanCL, titled
            // rpt_assets_11 and rpt_assets_13.
            if (showOdd3) {
                rpt_assets_header3_tv1.setText(getString(R.string.rpt_assets_11));
                rpt_assets_header3_tv2.setText(getString(R.string.rpt_assets_13));
            } else {
                rpt_assets_header3_tv1.setText(getString(R.string.rpt_assets_10));
                rpt_assets_header3_tv2.setText(getString(R.string.rpt_assets_12));
            }
        }
        if (id == R.id.rpt_assets_header4_root) {
            showOdd4 = !showOdd4;
            if (adapter == null)
                return;
            adapter.setShowOdd4(showOdd4);
            adapter.notifyDataSetChanged();

            // With showOdd4 true, the adapter shows purchasingPowerAsset and
            // moneyWithrawalCallAsset, titled rpt_assets_15 and rpt_assets_17. Otherwise it shows
            // the even-numbered pair.
            if (showOdd4) {
                rpt_assets_header4_tv1.setText(getString(R.string.rpt_assets_15));
                rpt_assets_header4_tv2.setText(getString(R.string.rpt_assets_17));
            } else {
                rpt_assets_header4_tv1.setText(getString(R.string.rpt_assets_14));
                rpt_assets_header4_tv2.setText(getString(R.string.rpt_assets_16));
            }
        }
    }
}
