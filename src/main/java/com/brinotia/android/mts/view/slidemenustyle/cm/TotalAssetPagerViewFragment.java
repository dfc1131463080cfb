/*
 * Shows an account's total-asset summary, a cash-balance list and a stock portfolio list, and
 * reloads them every 30 seconds while the fragment is resumed and on pull-to-refresh. Each reload
 * is a chain of three API calls: total asset first, then cash balance if that succeeded, then
 * portfolio if cash balance succeeded, so an error at one stage stops the later ones. Network
 * callbacks store results in fields or in AccountManager and post message codes to mHandler, which
 * redraws views and the two list adapters. Header taps cycle counters that choose the header
 * labels and adapter column modes, and buy buttons in either list open the order screen.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_CM_PM_Get_CashBalanceResponse;
import com.brinotia.android.mts.dto.account.FO_CM_PM_TotalAsset_Request;
import com.brinotia.android.mts.dto.account.FO_CM_PM_TotalAsset_Response;
import com.brinotia.android.mts.dto.account.TF_AM_AI_CustomerInfoRequest;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Port_Folio_Request;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Port_Folio_Response;
import com.brinotia.android.mts.dto.account.TF_CM_PM_Total_Port_FolioDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.PortfolioViewListener;
import com.brinotia.android.mts.view.component.ActionItem;
import com.brinotia.android.mts.view.component.QuickAction;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;
import com.brinotia.android.mts.webservices.AccountAPIClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import vn.brinotia.bvsc.mts.R;

/**
 * Serves as the buy-button listener for both list adapters; taps on the header views are routed by
 * view id in onClickInternal.
 */
public class TotalAssetPagerViewFragment extends MTSFragment implements
        CashBalanceAdapter.ClickBuyButtonListener, PortfolioViewListener,
        TotalPortfolioAdapter.ClickBuyButtonListener {

    private TextView total_assets_portfolio_value;
    private TextView total_assets_cash_balance;
    private TextView total_assets_total_assets;
    private TextView total_assets_net_assets_value;
    private TextView total_assets_rtt;
    private TextView total_assets_rat;
    private TextView total_assets_rdt;
    private TextView total_assets_debt_amt;
    private TextView total_assets_custody_fee;
    private TextView total_assets_sms_fee;
    private TextView total_assets_pending_buy_amt;
    private TextView total_assets_total_debt;
    private TextView total_assets_rat_require_amt;
    private TextView total_assets_rdt_require_amt;
    private TextView total_assets_required_deposit_amt;
    private TextView tvGainLoss;
    private TextView tvGainLossPercent;

    private TextView tvDebtamt;

    private ListView listBalance;
    private TextView tvEmptyElement;
    private ProgressBar listBalanceLoading;
    private RelativeLayout stockBalanceHeader1;

    QuickAction popupQuickAction;

    private TextView tvHeader1Display;

    private TextView total_assets_cash_available_amt;
    private TextView tvWaitingReceiveHeader;
    private TextView tvWaitingSendHeader;

    /**
     * Index 0–2 shown as the T prefix of the cash-balance pending headers and passed to the cash
     * adapter through setCurType.
     */
    private int curT = 0;
    /**
     * Message text for MSG_SHOW_DIALOG, written by an onFailed callback just before the dialog is
     * requested.
     */
    private String strShowDialog;
    /**
     * Cash-balance column mode 0–3; picks the first header's text in onHeaderChangeClicked1 and is
     * passed to the adapter through setCurDis.
     */
    private int curDis = 0;

    private CashBalanceAdapter adapterCashBalance;
    private RelativeLayout stockBalanceHeader2;
    private RelativeLayout stockBalanceHeader3;
    private TextView tvStockBalanceHeader1;
    private TextView tvStockBalanceHeader2;
    private TextView tvStockBalanceHeader3;
    private TextView tvStockBalanceHeader4;

    protected static final int MSG_SET_ERR = 11;
    /**
     * Error text for the cash-balance empty view, written in a network callback and applied when
     * mHandler handles MSG_SET_ERR.
     */
    private String responseErr;

    protected static final int MSG_SET_ERR2 = 12;
    /**
     * Error text for the portfolio empty view, applied when mHandler handles MSG_SET_ERR2.
     */
    private String responseErr2;

    protected static final int MSG_SHOW_DIALOG = 13;

    private TextView tvEmptyElement2;

    /**
     * Portfolio column mode: false shows value labels, true shows price labels; starts false and
     * flips on each tap of the third stock header.
     */
    private boolean isstockBalanceHeader;

    private TextView tvPrice1;
    private TextView tvPrice2;

    private ProgressBar listPortfolioLoading;
    private ListView listPortfolio;

    private TotalPortfolioAdapter adapterPortfolio;
    private TotalAssetPagerViewAdapter mAdapter;

    // Debt breakdown shown in the quick action popup
    private long t0AMT;
    private long mRAMT;
    private long dFODAMT;


    private View view;

    /**
     * Last total-asset result; null until the first successful response, and null again if a later
     * response carries no result.
     */
    private FO_CM_PM_TotalAsset_Response.TotalAssetItem totalAssetsRes;

    /**
     * Message codes shared by mHandler and notifyData; they must differ from each other and from
     * MSG_SET_ERR (11), MSG_SET_ERR2 (12) and MSG_SHOW_DIALOG (13), because the dispatchers
     * compare only the code.
     */
    private final int SHOW_TOTAL_ASSETS = 1;
    private final int SHOW_LOAD_TOTAL_ASSETS = 14;
    private final int HIDE_LOAD_TOTAL_ASSETS = 15;
    private final int LOAD_CASH_BALANCE = 2;
    private final int LOAD_CASH_BALANCE_AGAIN = 21;
    private final int LOAD_CASH_BALANCE_SHOW_LOADING = 3;
    private final int LOAD_CASH_BALANCE_HIDE_LOADING = 4;
    private final int LOAD_PORTFOLIO = 5;
    private final int LOAD_PORTFOLIO_SHOW_LOADING = 6;
    private final int LOAD_PORTFOLIO_HIDE_LOADING = 7;
    private final int LOAD_REFRESH_DATA = 8;
    private final int CHANGE_HEADER_STOCK_1 = 9;
    private final int CHANGE_HEADER_STOCK_2 = 10;
    /**
     * Mode 0–2 choosing which pair of labels stock headers 1 and 2 show (see updateData); also
     * passed to the portfolio adapter.
     */
    private int curChangeStockBalance = 0;
    /**
     * Index 0–2 used as the T prefix of stock headers 3 and 4 and passed to the portfolio adapter
     * with curChangeStockBalance.
     */
    private int curTStockBalance = 0;
    /**
     * Portfolio rows read from AccountManager on each loadListViewPortfolio call.
     */
    private ArrayList<TF_CM_PM_Total_Port_FolioDTO> mArrPortFolio;
    /**
     * Runs UI work by message code on the Looper of the thread that built the fragment, so network
     * callbacks post codes here instead of touching views. Each code is tested by its own if, and
     * since the codes differ, a message matches a single branch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == SHOW_TOTAL_ASSETS) {
                showTotalAssets();
            }
            if (msg.what == LOAD_CASH_BALANCE) {
                loadListViewCashBalance();
            }
            // Does the same as LOAD_CASH_BALANCE; the separate code marks the repeat that each
            // cash-balance success posts 1000 ms after the first refresh.
            if (msg.what == LOAD_CASH_BALANCE_AGAIN) {
                loadListViewCashBalance();
            }
            if (msg.what == LOAD_CASH_BALANCE_SHOW_LOADING) {
                listBalanceLoading.setVisibility(View.VISIBLE);
            }
            if (msg.what == LOAD_CASH_BALANCE_HIDE_LOADING) {
                listBalanceLoading.setVisibility(View.GONE);
            }
            if (msg.what == LOAD_PORTFOLIO) {
                loadListViewPortfolio();
            }
            if (msg.what == LOAD_PORTFOLIO_HIDE_LOADING) {
                listPortfolioLoading.setVisibility(View.GONE);
            }
            if (msg.what == LOAD_PORTFOLIO_SHOW_LOADING) {
                listPortfolioLoading.setVisibility(View.VISIBLE);
            }
            if (msg.what == MSG_SET_ERR) {
                // The empty view is shown only while the list has no rows, so this text is visible
                // only then.
                tvEmptyElement.setText(responseErr);
            }
            if (msg.what == MSG_SET_ERR2) {
                tvEmptyElement2.setText(responseErr2);
            }

            if (msg.what == MSG_SHOW_DIALOG) {
                Utils.showErrorMessage(strShowDialog);
            }

            if (msg.what == SHOW_LOAD_TOTAL_ASSETS) {
                showLoadingIndicator();
            }

            if (msg.what == HIDE_LOAD_TOTAL_ASSETS) {
                hideLoadingIndicator();
            }
        }
    };

    /**
     * True until the first loadTotalAsset after onResume or reloadDataByAccountType, so the
     * total-asset indicator appears once per restart and not on every 30-second tick.
     */
    private boolean showLoading = true;


    private SwipeRefreshLayout refreshLayout;

    /**
     * Hands LOAD_REFRESH_DATA to notifyData; updateData in this class has no case for that code.
     */
    public void loadRefreshDataTotalPortFolio() {
        notifyData(LOAD_REFRESH_DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is kept in view because initView and every later lookup read it.
        view = inflater.inflate(R.layout.total_asset_pager_view_fragment, container, false);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-arms the one-time indicator before the timer restarts, and the timer's first tick
        // fires at once.
        showLoading = true;
        intervalLoadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer so no new requests start while paused; requests already sent still
        // deliver their callbacks.
        stopIntervalLoadData();
    }


    /**
     * Subscription of the running 30-second timer; null before the first start.
     */
    private Disposable intervalLoadData;

    /**
     * Disposes any earlier timer first, so repeated starts from onResume and
     * reloadDataByAccountType never leave two timers running. interval(0, 30, SECONDS, mainThread)
     * emits at once and then every 30 seconds on the main thread, so the loaders it calls can set
     * view text directly.
     */
    private void intervalLoadData() {
        stopIntervalLoadData();
        intervalLoadData = Observable.interval(0, 30, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                loadTotalAsset();
                loadCurType();
                loadCurTypeStockBalance();
            }
        });
    }

    private void stopIntervalLoadData() {
        // The null check covers the first start, and the isDisposed check skips a timer that is
        // already stopped.
        if (intervalLoadData != null && !intervalLoadData.isDisposed()) {
            intervalLoadData.dispose();
        }
    }

    @Override
    protected void reloadDataByAccountType() {
        // Reloads for the newly chosen account with the indicator shown; restarting the timer
        // makes its first tick load at once.
        showLoading = true;
        intervalLoadData();
    }

    private void initView() {

        refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refreshLayout);
        // Runs the same three loads as a timer tick and clears the spinner at once, without
        // waiting for the responses. showLoading is not reset here, so the total-asset indicator
        // stays hidden during a pull-to-refresh.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTotalAsset();
                loadCurType();
                loadCurTypeStockBalance();
                refreshLayout.setRefreshing(false);
            }
        });

        total_assets_portfolio_value = view.findViewById(R.id.total_assets_portfolio_value);
        total_assets_cash_balance = view.findViewById(R.id.total_assets_cash_balance);

        total_assets_cash_available_amt = view.findViewById(R.id.total_assets_cash_available_amt);

        total_assets_total_assets = view.findViewById(R.id.total_assets_total_assets);
        total_assets_net_assets_value = view.findViewById(R.id.total_assets_net_assets_value);
        total_assets_rtt = view.findViewById(R.id.total_assets_rtt);
        total_assets_rat = view.findViewById(R.id.total_assets_rat);
        total_assets_rdt = view.findViewById(R.id.total_assets_rdt);
        total_assets_debt_amt = view.findViewById(R.id.total_assets_debt_amt);
        total_assets_custody_fee = view.findViewById(R.id.total_assets_custody_fee);
        total_assets_sms_fee = view.findViewById(R.id.total_assets_sms_fee);
        total_assets_pending_buy_amt = view.findViewById(R.id.total_assets_pending_buy_amt);
        total_assets_total_debt = view.findViewById(R.id.total_assets_total_debt);
        total_assets_rat_require_amt = view.findViewById(R.id.total_assets_rat_require_amt);
        total_assets_rdt_require_amt = view.findViewById(R.id.total_assets_rdt_require_amt);
        total_assets_required_deposit_amt = view.findViewById(R.id.total_assets_required_deposit_amt);

        tvDebtamt = (TextView) view.findViewById(R.id.tvDebtamt);

        listBalance = (ListView) view.findViewById(R.id.listBalanceView);
        listBalance.setDividerHeight(0);
        tvEmptyElement = (TextView) view.findViewById(R.id.emptyElement);
        tvEmptyElement.setText("");
        // Wires tvEmptyElement as the list's empty view; it starts blank and is filled only by
        // MSG_SET_ERR.
        listBalance.setEmptyView(tvEmptyElement);
        listBalanceLoading =(ProgressBar)view.findViewById(R.id.listBalanceViewLoading);

        tvHeader1Display = (TextView) view.findViewById(R.id.cash_balance_headerChange1Display);
        tvWaitingReceiveHeader = (TextView) view.findViewById(R.id.txtwtrHeader);
        tvWaitingSendHeader = (TextView) view.findViewById(R.id.txtwtsHeader);
        // These headers and the stock headers below register this fragment as their click
        // listener; onClickInternal dispatches by view id.
        view.findViewById(R.id.cash_balance_headerChange1).setOnClickListener(this);
        view.findViewById(R.id.layout_txtwtrHeader).setOnClickListener(this);


        stockBalanceHeader1 = (RelativeLayout) view.findViewById(R.id.tf_cm_total_header1);
        stockBalanceHeader2 = (RelativeLayout) view.findViewById(R.id.tf_cm_total_header2);
        stockBalanceHeader3 = (RelativeLayout) view.findViewById(R.id.tf_cm_total_header3);
        tvStockBalanceHeader1 = (TextView) view.findViewById(R.id.tf_cm_total_header_textView1);
        tvStockBalanceHeader2 = (TextView) view.findViewById(R.id.tf_cm_total_header_textView2);
        tvStockBalanceHeader3 = (TextView) view.findViewById(R.id.tf_cm_total_header_textView3);
        tvStockBalanceHeader4 = (TextView) view.findViewById(R.id.tf_cm_total_header_textView4);

        stockBalanceHeader1.setOnClickListener(this);
        stockBalanceHeader2.setOnClickListener(this);
        stockBalanceHeader3.setOnClickListener(this);
        tvDebtamt.setOnClickListener(this);

        listPortfolio = (ListView) view.findViewById(R.id.listPortFolioView);
        tvEmptyElement2 = (TextView) view.findViewById(R.id.emptyElement2);
        listPortfolio.setEmptyView(tvEmptyElement2);
        listPortfolioLoading =(ProgressBar)view.findViewById(R.id.listViewPortalfolioLoading);

        tvPrice1 = (TextView) view.findViewById(R.id.tvPrice1);
        tvPrice2 = (TextView) view.findViewById(R.id.tvPrice2);
        tvGainLoss = (TextView) view.findViewById(R.id.tv_gain_loss);
        tvGainLossPercent = (TextView) view.findViewById(R.id.tv_gain_loss_percent);
        // Starting labels match curChangeStockBalance 0, the same texts updateData sets for mode
        // 0.
        tvStockBalanceHeader1.setText(MTSHelper.getString(R.string.mts_portfolio_sellable_share_short_asset));
        tvStockBalanceHeader2.setText(MTSHelper.getString(R.string.total_assets_settlement_pending_quanlity_asset));
        tvGainLoss.setText(MTSHelper.getString(R.string.mts_portfolio_gain_loss_total_asset));
        tvGainLossPercent.setText(MTSHelper.getString(R.string.mts_portfolio_gain_loss_per_total_asset));
    }

    private void showTotalAssets() {
        // Guards the first message and a response whose result was null; in both cases the labels
        // keep their previous text.
        if (totalAssetsRes == null) {
            return;
        }

        total_assets_portfolio_value.setText(Utils.getStringFromNumberReturnMinus(totalAssetsRes.portfolioValue, 3));
        total_assets_cash_balance.setText(Utils.getStringFromNumberReturnMinus(totalAssetsRes.bALANCE, 3));
        total_assets_cash_available_amt.setText(Utils.getStringFromNumberReturnMinus(totalAssetsRes.caAvailableAmt, 3));
        total_assets_total_assets.setText(Utils.getStringFromNumberReturnMinus(totalAssetsRes.totalAssetValue, 3));
        total_assets_net_assets_value.setText(Utils.getStringFromNumberReturnMinus(totalAssetsRes.netAssetValue, 3));
        total_assets_rtt.setText(Utils.getStringFromNumberReturnMinus(totalAssetsRes.mRRATE, 3));
        total_assets_rat.setText(Utils.getStringFromNumberReturnMinus(totalAssetsRes.rat, 3));
        total_assets_rdt.setText(Utils.getStringFromNumberReturnMinus(totalAssetsRes.rdt, 3));
        total_assets_debt_amt.setText(Utils.getStringFromNumberReturnMinus(totalAssetsRes.debtAmt, 3));
        total_assets_custody_fee.setText(Utils.getStringFromNumberReturnMinus(totalAssetsRes.dEPOFEEAMT, 3));
        total_assets_sms_fee.setText(Utils.getStringFromNumberReturnMinus(totalAssetsRes.sMSFee, 3));
        total_assets_pending_buy_amt.setText(Utils.getStringFromNumberReturnMinus(totalAssetsRes.pendingBuyAmt, 3));
        total_assets_total_debt.setText(Utils.getStringFromNumberReturnMinus(totalAssetsRes.tOTALODAMT, 3));
        total_assets_rat_require_amt.setText(Utils.getStringFromNumberReturnMinus(totalAssetsRes.ratRequiredAmt, 3));
        total_assets_rdt_require_amt.setText(Utils.getStringFromNumberReturnMinus(totalAssetsRes.rdtRequiredAmt, 3));
        total_assets_required_deposit_amt.setText(Utils.getStringFromNumberReturnMinus(totalAssetsRes.requiredDepositAmt, 3));

        // Kept for the debt popup opened from tvDebtamt; all three stay 0 until a total-asset
        // response succeeds.
        t0AMT = totalAssetsRes.t0AMT;
        mRAMT = totalAssetsRes.mRAMT;
        dFODAMT = totalAssetsRes.dFODAMT;
    }

    /**
     * The first call builds the adapter with this fragment as its buy listener and attaches it;
     * later calls only notify, so the rows are re-read. No data is passed here.
     */
    private void loadListViewCashBalance() {
        if (adapterCashBalance == null) {
            adapterCashBalance = new CashBalanceAdapter(TotalAssetPagerViewFragment.this);
            listBalance.setAdapter(adapterCashBalance);
        } else {
            adapterCashBalance.notifyDataSetChanged();
        }
    }

    private void loadListViewPortfolio() {
        // On the first call the adapter is built from this list and both column modes; later calls
        // pass only the current modes through setChangeAndType.
        mArrPortFolio = AccountManager.getInstance().getTF_CM_PM_Total_Port_FolioDTO();
        if (adapterPortfolio == null) {
            adapterPortfolio = new TotalPortfolioAdapter(MTSHelper.context, TotalAssetPagerViewFragment.this, mArrPortFolio, curChangeStockBalance, curTStockBalance);
            listPortfolio.setAdapter(adapterPortfolio);
        } else {
            adapterPortfolio.setChangeAndType(curChangeStockBalance, curTStockBalance);
        }
    }

    private void loadTotalAsset() {

        // Clears the flag before posting, so only the first call after a restart shows the
        // indicator.
        if (showLoading) {
            showLoading = false;
            mHandler.sendEmptyMessage(SHOW_LOAD_TOTAL_ASSETS);
        }
        // A broker account with no default account has nothing to query, so both list spinners are
        // hidden and no request is sent.
        if (AccountManager.getInstance().getIsBrokerAccount() && AccountManager.getInstance().getDefaultAccountId() == null) {
            mHandler.sendEmptyMessage(LOAD_CASH_BALANCE_HIDE_LOADING);
            mHandler.sendEmptyMessage(LOAD_PORTFOLIO_HIDE_LOADING);
            return;
        }

        FO_CM_PM_TotalAsset_Request request = new FO_CM_PM_TotalAsset_Request();
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        request.accountNo = getCurrentAccountViewed();
        // First stage of the chain; a success here starts the cash-balance request, which in turn
        // starts the portfolio request.
        AccountAPIClient.getInstance().FO_CM_PM_TotalAsset(request, new APICallBack<FO_CM_PM_TotalAsset_Response>() {
            @Override
            public void onSuccess(FO_CM_PM_TotalAsset_Response res) {
                mHandler.sendEmptyMessage(HIDE_LOAD_TOTAL_ASSETS);
                // After an error the cash and portfolio stages never run, so their spinners are
                // hidden here instead of by their own callbacks.
                if (res.hasError()) {
                    MTSHelper.showMessage(res.getErrorString());
                    mHandler.sendEmptyMessage(LOAD_CASH_BALANCE_HIDE_LOADING);
                    mHandler.sendEmptyMessage(LOAD_PORTFOLIO_HIDE_LOADING);
                    return;
                }
                // Stored before SHOW_TOTAL_ASSETS is posted so the handler reads the new value;
                // the cash-balance request starts before the summary is redrawn.
                totalAssetsRes = res.result;
                loadCashBalance();
                mHandler.sendEmptyMessage(SHOW_TOTAL_ASSETS);
            }

            @Override
            public void onFailed(Throwable e) {
                // getString needs an attached fragment, so a failure arriving after detach is
                // dropped.
                if (!isAdded()) {
                    return;
                }
                strShowDialog = getString(R.string.ECS2);
                notifyData(MSG_SHOW_DIALOG);
                // The total-asset indicator is hidden on failure as well; the list spinners are
                // left as they are.
                mHandler.sendEmptyMessage(HIDE_LOAD_TOTAL_ASSETS);
            }
        });

    }

    /**
     * Second stage, started from loadTotalAsset's success; on its own success it starts
     * getPortfolio.
     */
    public void loadCashBalance() {

        TF_AM_AI_CustomerInfoRequest request = new TF_AM_AI_CustomerInfoRequest();
        request.accountNo = getCurrentAccountViewed();
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();
        AccountAPIClient.getInstance().FO_CM_PM_Get_CashBalance(request, new APICallBack<FO_CM_PM_Get_CashBalanceResponse>() {
            @Override
            public void onSuccess(FO_CM_PM_Get_CashBalanceResponse res) {
                // Hides the cash spinner on every response, before the error check.
                mHandler.sendEmptyMessage(LOAD_CASH_BALANCE_HIDE_LOADING);
                if (res.hasError()) {
                    responseErr = res.getErrorString();
                    mHandler.sendEmptyMessage(MSG_SET_ERR);
                    return;
                }

                // The portfolio stage starts only when this response has no error, and it starts
                // even if res.result is null.
                getPortfolio();

                AccountManager.getInstance().setFO_CM_PM_Get_CashBalance(res.result);

                // The list refresh is posted after the result is stored in AccountManager, then
                // posted again 1000 ms later under LOAD_CASH_BALANCE_AGAIN.
                mHandler.sendEmptyMessage(LOAD_CASH_BALANCE);
                mHandler.sendEmptyMessageDelayed(LOAD_CASH_BALANCE_AGAIN, 1000);
                // A null result is still stored and the list still refreshed; the NoData2 text
                // then shows through the empty view.
                if (res.result == null && isAdded()) {
                    responseErr = getString(R.string.NoData2);
                    mHandler.sendEmptyMessage(MSG_SET_ERR);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                if (!isAdded()) {
                    return;
                }
                strShowDialog = getString(R.string.ECS2);
                notifyData(MSG_SHOW_DIALOG);

            }
        });
    }

    private void onHeaderChangeClicked1() {
        // Cycles 0, 1, 2, 3, 0: for example curDis 3 becomes 4, exceeds 3 and wraps to 0, which
        // shows the cash-balance label.
        curDis++;
        if (curDis > 3) {
            curDis = 0;
        }
        String str;
        switch (curDis) {
            case 0:
                str = getString(R.string.cashbalance_cashbalance);
                break;
            case 1:
                str = getString(R.string.cashbalance_pending_buy_amt);
                break;
            case 2:
                str = getString(R.string.cashbalance_withdraw);
                break;
            case 3:
                str = getString(R.string.FO_CM_PM_AdvanceLine);
                break;
            default:
                str = "";
                break;
        }
        tvHeader1Display.setText(str);
        // Before the first cash-balance success there is no adapter, so only the header text
        // changes.
        if (adapterCashBalance != null) {
            adapterCashBalance.setCurDis(curDis);
            mHandler.sendEmptyMessage(LOAD_CASH_BALANCE);
        }
    }

    private void onHeaderChangeClicked3() {
        // Each tap flips the mode; the first tap after creation turns it true and shows the price
        // labels.
        isstockBalanceHeader = !isstockBalanceHeader;

        if (!isstockBalanceHeader) {
            tvPrice1.setText(getString(R.string.mts_portfolio_value));
            tvPrice2.setText(getString(R.string.mts_portfolio_market_value));
        } else {
            tvPrice1.setText(getString(R.string.mts_portfolio_price));
            tvPrice2.setText(getString(R.string.mts_portfolio_market_price));
        }
        if (adapterPortfolio != null) {
            adapterPortfolio.setIsPrice(isstockBalanceHeader);
            mHandler.sendEmptyMessage(LOAD_PORTFOLIO);
        }
    }

    private void onHeaderChangeClicked() {
        // Cycles 0, 1, 2, 0; loadCurType then relabels the headers and passes curT to the adapter.
        curT++;
        if (curT > 2) {
            curT = 0;
        }
        loadCurType();
    }

    private void clickHeaderStockBalance1() {
        // Cycles 0, 1, 2, 0; the header text and the portfolio reload are requested through
        // notifyData and handled in updateData.
        curChangeStockBalance++;
        if (curChangeStockBalance > 2) {
            curChangeStockBalance = 0;
        }

        notifyData(CHANGE_HEADER_STOCK_1);
        notifyData(LOAD_PORTFOLIO);

    }

    private void clickHeaderStockBalance2() {
        // Cycles 0, 1, 2, 0; CHANGE_HEADER_STOCK_2 relabels headers 3 and 4 through
        // loadCurTypeStockBalance.
        curTStockBalance++;
        if (curTStockBalance > 2) {
            curTStockBalance = 0;
        }
        notifyData(CHANGE_HEADER_STOCK_2);
        notifyData(LOAD_PORTFOLIO);
    }

    private void loadCurType() {
        // For example curT 1 gives the prefix "T1/", followed by each header's pending label.
        String str = "T" + curT + "/";
        String str2 = str +  getString(R.string.cashbalance_pending_to_transfer);
        tvWaitingReceiveHeader.setText(str2);
        String str1 = str + getString(R.string.cashbalance_pending_amount);
        tvWaitingSendHeader.setText(str1);
        // With no adapter yet only the labels change; a timer tick calls this too, so it relabels
        // on every reload.
        if (adapterCashBalance != null) {
            adapterCashBalance.setCurType(curT);
            mHandler.sendEmptyMessage(LOAD_CASH_BALANCE);
        }
    }

    private void loadCurTypeStockBalance() {
        // Uses the same T prefix as loadCurType but adds a line break, so curTStockBalance 2
        // yields "T2/" over the waiting and delivery labels.
        String str = "T" + curTStockBalance + "/\n";
        String str3 = str + MTSHelper.getString(R.string.total_assets_waiting);
        tvStockBalanceHeader3.setText(str3);
        String str4 = str + MTSHelper.getString(R.string.total_assets_delivery);
        tvStockBalanceHeader4.setText(str4);
    }

    /**
     * Third stage, started from loadCashBalance's success; requests page 0 with a page size of 10
     * for the viewed account.
     */
    public void getPortfolio() {

        TF_CM_PM_Port_Folio_Request request = new TF_CM_PM_Port_Folio_Request();
        request.accountNo = getCurrentAccountViewed();
        request.symbol = "";
        request.pageIndex = 0;
        request.pageSize = 10;
        request.targetCustomerId = AccountManager.getInstance().getTargetCustomerId();

        AccountAPIClient.getInstance().FO_CM_PM_Get_StockBalance(request, new APICallBack<TF_CM_PM_Port_Folio_Response>() {
            @Override
            public void onSuccess(TF_CM_PM_Port_Folio_Response res) {
                // Hides the portfolio spinner on every response, before the error check.
                mHandler.sendEmptyMessage(LOAD_PORTFOLIO_HIDE_LOADING);
                if (res.hasError()) {

                    responseErr2 = res.getErrorString();
                    mHandler.sendEmptyMessage(MSG_SET_ERR2);
                    return;
                }
                // Stored in AccountManager before LOAD_PORTFOLIO is posted; loadListViewPortfolio
                // then reads the portfolio list back from AccountManager.
                AccountManager.getInstance().setStockBalances(res.result);

                mHandler.sendEmptyMessage(LOAD_PORTFOLIO);

                // As with cash balance, a null result is still stored and the list refreshed
                // before the NoData2 text is set.
                if (res.result == null && isAdded()) {
                    responseErr2 = getString(R.string.NoData2);
                    mHandler.sendEmptyMessage(MSG_SET_ERR2);
                }

            }

            @Override
            public void onFailed(Throwable e) {
                if (!isAdded()) {
                    return;
                }
                strShowDialog = getString(R.string.ECS2);
                notifyData(MSG_SHOW_DIALOG);
            }
        });

    }

    @Override
    protected void onClickInternal(View v) {
        // The checks run one after another with no else, so every branch whose id matches runs.
        int vId = v.getId();

        if (vId == R.id.layout_txtwtrHeader) {
            onHeaderChangeClicked();
        }
        if (vId == R.id.cash_balance_headerChange1) {
            onHeaderChangeClicked1();
        }

        // The stock header ids come from the views found in initView.
        if (vId == stockBalanceHeader1.getId()) {
            clickHeaderStockBalance1();
        }

        if (vId == stockBalanceHeader2.getId()) {
            clickHeaderStockBalance2();
        }
        if (vId == stockBalanceHeader3.getId()) {
            onHeaderChangeClicked3();
        }
        if (vId == tvDebtamt.getId()) {
            // Load Popup Quick Action list Debt
            popupQuickAction = new QuickAction(getActivity(), 1);
            ActionItem item = new ActionItem(1, getString(R.string.FO_CM_PM_T0AMT) + " " + Utils.formatStockPriceWithDongUnit(t0AMT), null);
            ActionItem item1 = new ActionItem(2, getString(R.string.FO_CM_PM_mRAMT) + " " + Utils.formatStockPriceWithDongUnit(mRAMT), null);
            ActionItem item2 = new ActionItem(3, getString(R.string.FO_CM_PM_dFODAMT) + " " + Utils.formatStockPriceWithDongUnit(dFODAMT), null);

            popupQuickAction.addActionItem(item);
            popupQuickAction.addActionItem(item1);
            popupQuickAction.addActionItem(item2);
            popupQuickAction.show(tvDebtamt);
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onClickBuyButton() {
        // Buy from the cash-balance list: order type 0 with no prefilled fields.
        Intent intent = new Intent(MTSHelper.context, TF_OE_BuySellActivity.class);
        intent.putExtra("OrderType", 0);
        MTSHelper.startActivity("", intent);
    }

    @Override
    public void setViews(int viewType) {

    }

    @Override
    protected void updateData(int viewType) {
        // Handles three of the codes this class passes to notifyData; any other code falls through
        // with no effect.
        switch (viewType) {
            case LOAD_PORTFOLIO:
                loadListViewPortfolio();
                break;

            case CHANGE_HEADER_STOCK_1:
                // Mode 0 restores the labels initView sets, and modes 1 and 2 switch to the other
                // pairs; clickHeaderStockBalance1 keeps the value within 0–2, so the else branch
                // covers only mode 2.
                if (curChangeStockBalance == 0) {
                    tvStockBalanceHeader1.setText(MTSHelper.getString(R.string.mts_portfolio_sellable_share_short_asset));
                    tvStockBalanceHeader2.setText(MTSHelper.getString(R.string.total_assets_settlement_pending_quanlity_asset));

                } else if (curChangeStockBalance == 1) {
                    tvStockBalanceHeader1.setText(MTSHelper.getString(R.string.total_assets_transfer_block_qtty_asset));
                    tvStockBalanceHeader2.setText(MTSHelper.getString(R.string.total_assets_pt_asset));
                } else {
                    tvStockBalanceHeader1.setText(MTSHelper.getString(R.string.total_assets_pledge_stock_asset));
                    tvStockBalanceHeader2.setText(MTSHelper.getString(R.string.total_assets_right_asset));
                }
                break;

            case CHANGE_HEADER_STOCK_2:
                loadCurTypeStockBalance();
                break;
        }
    }

    @Override
    public int getUniqueId() {
        return 1154;
    }

    @Override
    public void onClickBuyButtonInPortfolio(TF_CM_PM_Total_Port_FolioDTO portFolioDTO) {

        // Order type 1 prefilled from the tapped row: pledgePrice fills both OrderRequestPrice and
        // OrderRequestConprice, totalVolume the volume, and symbol the symbol; the screen is
        // started with request code 2.
        Intent intent = new Intent(getActivity(),
                TF_OE_BuySellActivity.class);
        intent.putExtra("OrderType", 1);
        intent.putExtra("OrderRequestPrice",
                String.valueOf(portFolioDTO.pledgePrice));
        // The long cast drops any fractional part, so if totalVolume is floating point, 150.0 is
        // sent as "150" rather than "150.0".
        intent.putExtra("OrderRequestVolume",
                String.valueOf((long)portFolioDTO.totalVolume));
        intent.putExtra("OrderRequestSecSymbol", portFolioDTO.symbol);
        intent.putExtra("OrderRequestConprice",
                String.valueOf(portFolioDTO.pledgePrice));
        startActivityForResult(intent, 2);

    }
}
