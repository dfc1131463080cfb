/*
 * Shows the fund NAV board screen. On creation it builds the views, then requests NAV info for the
 * viewed account, and on success it stores the result in TradingManager, where the list adapter
 * reads its rows. Loading, error and refresh steps are sent as numeric codes through notifyData
 * and carried out in updateData. A tap selects a row, while a long press selects it and toggles a
 * bottom action panel. The panel's buy or sell button opens the fund register screen with the
 * selected fund code and an order type of 0 or 1.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.TradingAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_NAVL_GetInfoRequest;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_NAVL_GetInfoResponse;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.fund.FundRegisterFragment;

import vn.brinotia.bvsc.mts.R;

public class NAVPriceBoardFragment extends MTSFragment {

    /**
     * Codes passed to notifyData and handled by the switch in updateData; each must stay distinct
     * for its case to be reached.
     */
    private static final int SHOW_LOADING = 0;
    private static final int HIDE_LOADING = 1;
    private static final int REFRESH_DATA = 2;
    protected static final int MSG_SET_ERR = 3;

    private View view;
    private ListView listView;
    private TextView tvEmptyElement;
    private NAVPriceBoardAdapter adapter;
    /**
     * Text shown in the empty-list view by MSG_SET_ERR; it is assigned just before that code is
     * sent.
     */
    private String responseErr;
    private Animation pickerMoveUpAnimation;
    private Animation pickerMoveDownAnimation;
    private RelativeLayout relativeAction;
    private Button btnBuy;
    private Button btnSell;
    // 0 = buy, 1 = sell
    private int orderType = 0;

    public NAVPriceBoardFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.nav_price_board, container, false);

        // initView must run before loadData because the response handling uses listView and
        // tvEmptyElement, which initView looks up.
        initView();

        loadData();

        return view;
    }

    private void initView() {
        listView = (ListView) view.findViewById(R.id.nav_listView);
        tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);

        pickerMoveUpAnimation = AnimationUtils.loadAnimation(MTSHelper.context, R.anim.picker_move_up);
        pickerMoveDownAnimation = AnimationUtils.loadAnimation(MTSHelper.context, R.anim.picker_move_down);

        relativeAction = (RelativeLayout) view.findViewById(R.id.nav_actionLayout);

        // The empty view starts blank, so an empty list shows nothing until an error or the
        // no-data text arrives; after a failed request it stays blank.
        tvEmptyElement.setText("");
        listView.setEmptyView(tvEmptyElement);

        btnBuy = (Button) view.findViewById(R.id.nav_actionBuy);
        btnSell = (Button) view.findViewById(R.id.nav_actionSell);

        view.findViewById(R.id.nav_actionShow).setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        btnSell.setOnClickListener(this);
        view.findViewById(R.id.nav_actionClose).setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A plain tap only moves the highlight and leaves the action panel as it is.
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
            }
        });

        // apply long click gesture to list view
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View itemView, int position, long id) {
                adapter.setSelectedIndex(position);
                adapter.notifyDataSetChanged();
                showAction();
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });
    }

    private void loadData() {
        notifyData(SHOW_LOADING);
        // ask for loading data from server
        FO_TF_SQ_NAVL_GetInfoRequest req = new FO_TF_SQ_NAVL_GetInfoRequest();
        req.accountNo = getCurrentAccountViewed();
        req.customerId = AccountManager.getInstance().getLoggedUserName();
        req.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        req.pageIndex = 0;
        req.pageSize  = 0;
        req.valuationDate = "";
        req.timeClosedRecord = "";
        req.nextTradingDate = "";

        TradingAPIClient.getInstance().FO_TF_SQ_NAVL_GetInfo(
            req,
            new APICallBack<FO_TF_SQ_NAVL_GetInfoResponse>() {
            @Override
            public void onSuccess(FO_TF_SQ_NAVL_GetInfoResponse response) {
                // hide the progress dialog
                notifyData(HIDE_LOADING);
                if (response.hasError()) {
                    responseErr = response.getErrorString();
                    notifyData(MSG_SET_ERR);
                } else {

                    // The result is stored before REFRESH_DATA because the adapter reads its rows
                    // from TradingManager, not from the response.
                    TradingManager.getInstance().setNavInfo(response.result);
                    notifyData(REFRESH_DATA);
                    // The no-data message comes after the refresh, so an empty result still gets
                    // an adapter, and the list's empty view then shows the message.
                    if (response.result == null || response.result.size() == 0) {

                        responseErr = MTSHelper.getString(R.string.NoData2);
                        notifyData(MSG_SET_ERR);
                    }
                }
            }

            @Override
            public void onFailed(Throwable error) {
                // hide the progress dialog
                notifyData(HIDE_LOADING);
            }
        });
    }

    @Override
    protected void updateData(int notifyType) {
        switch (notifyType) {
        case SHOW_LOADING:
            MTSHelper.showWaitingStatus();
            break;
        case HIDE_LOADING:
            MTSHelper.hideWaitingStatus();
            break;
        case MSG_SET_ERR:
            tvEmptyElement.setText(responseErr);
            break;
        case REFRESH_DATA:
            // The first refresh creates and attaches the adapter; later refreshes notify the
            // existing adapter and attach it again.
            if (adapter == null) {
                adapter = new NAVPriceBoardAdapter();
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
                listView.setAdapter(adapter);
            }

            break;
        default:
            break;
        }
    }

    /**
     * From GONE the panel is shown with the slide-up animation; any other visibility makes it
     * slide down and hide. Buy and sell are then enabled only if a row is selected, whichever way
     * the panel went.
     */
    private void showAction() {
        if (relativeAction.getVisibility() == View.GONE) {
            relativeAction.setVisibility(View.VISIBLE);
            relativeAction.startAnimation(pickerMoveUpAnimation);
        } else {
            relativeAction.startAnimation(pickerMoveDownAnimation);
            relativeAction.setVisibility(View.GONE);
        }

        if (adapter == null || adapter.getSelectedItem() == null) {
            btnBuy.setEnabled(false);
            btnSell.setEnabled(false);
        } else {
            btnBuy.setEnabled(true);
            btnSell.setEnabled(true);
        }
    }

    /**
     *  go to fund register screen
     * */
    private void gotoRegisterScreen() {
        // Does nothing unless an adapter exists and a row is selected, so the panel stays open in
        // that case.
        if (adapter == null) return;
        if (adapter.getSelectedItem() == null) return;

        relativeAction.startAnimation(pickerMoveDownAnimation);
        relativeAction.setVisibility(View.GONE);

        FundRegisterFragment next = new FundRegisterFragment();
        next.setUsingBackButton(true);

        Bundle args = new Bundle();
        // The key string must match the one the register fragment reads.
        args.putString("SeletedFundCode", adapter.getSelectedItem().fundCode);
        args.putInt("OrderType", orderType);

        next.setArguments(args);

        MTSMainActivity.switchContent(next, true);


    }

    @Override
    protected void onClickInternal(View v) {


        if (v.getId() == R.id.nav_actionShow) {
            showAction();
        }
        // orderType is set before gotoRegisterScreen because that method copies the field into the
        // arguments; a sell tap, for example, sends OrderType 1.
        if (v.getId() == btnBuy.getId()) {
            orderType = 0;
            gotoRegisterScreen();
        }
        if (v.getId() == btnSell.getId()) {
            orderType = 1;
            gotoRegisterScreen();
        }

        // Close hides the panel with the slide-down animation and keeps the current selection.
        if (v.getId() == R.id.nav_actionClose ) {
            relativeAction.startAnimation(pickerMoveDownAnimation);
            relativeAction.setVisibility(View.GONE);
        }

    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_NAV;
    }
}
