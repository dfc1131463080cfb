/*
 * Screen listing the account's asset and portfolio sections, with a slide-up panel for placing buy
 * or sell orders. onCreateView builds the views, closes any last
 * FO_CM_PM_GetPurcharsePowerActivity still open, and requests the cash balance for the viewed
 * account. onResume and reloadDataByAccountType rebuild the menu rows. The rows depend on the
 * account type and on BuildConfig flags. Each row carries a fixed code in DataHolder.position, and
 * the click handler navigates by that code rather than by the row index. updateData builds the
 * CommonAdapter on first use and afterwards refreshes it with the new row list.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.content.Intent;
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

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.component.CommonAdapter;
import com.brinotia.android.mts.view.component.CommonAdapter.DataHolder;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class CashBalanceFragment extends MTSFragment {

    private View view;
    private ListView listBalance;
    private String accountDTO;
    /**
     * Account type as last computed; reloadDataByAccountType compares against it to see whether
     * the type changed.
     */
    private int accType;
    private CommonAdapter mAdapter;
    private LinkedList<CommonAdapter.DataHolder> tableData;
    private ListView list_TF_CM_PM_Controller;

    /**
     * Settlement day choice, set to 3 or 2 only when the account type changes, and passed to the
     * cash balance adapter as its type.
     */
    private int curT;
    private CashBalanceAdapter mCashBalanceAdapter;

    private Animation pickerMoveDownAnimation, pickerMoveUpAnimation;
    private Button btnBuysell, btnBuy, btnSell, btnClose;
    private RelativeLayout layoutPlaceOrder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mts_slidemenu_trading_assets_management, container, false);
        // Only one purchase power screen is left open: returning here finishes the last one
        // created.
        if (FO_CM_PM_GetPurcharsePowerActivity.lastCreated != null) {
            FO_CM_PM_GetPurcharsePowerActivity.lastCreated.finish();
        }
        initView();
        loadCashBalance();
        return view;
    }

    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_CASH_BALANCE;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadtableData();
    }

    /**
     * LoadTableData
     *
     */
    private void loadtableData() {
        accountDTO = getCurrentAccountViewed();
        accType = accountType(accountDTO);
        tableData = new LinkedList<DataHolder>();
        // Rows are optional, so list index and code differ; for example, with total asset off and
        // accType 1 the first row is list properties, code 2.
        if (BuildConfig.getInstance().isEnable_FO_CM_PM_TotalAsset) {
            tableData.add(new DataHolder(getString(R.string.mts_portfolio_total_asset), 0));
        }
        if (accType != 1) {
            tableData.add(new DataHolder(getString(R.string.mts_portfolio_capablity_buy_short_short), 1));
        }
        if (BuildConfig.getInstance().isEnableListProperties) {
            tableData.add(new DataHolder(getString(R.string.mts_portfolio_list_properties_short), 2));
        }
        if (BuildConfig.getInstance().isEnnableBalance) {
            tableData.add(new DataHolder(getString(R.string.mts_portfolio_cash_balance_short), 3));
        }
        tableData.add(new DataHolder(getString(R.string.mts_portfolio_short), 4));
        if (BuildConfig.getInstance().isEnnableTotalPortfolio) {
            tableData.add(new DataHolder(getString(R.string.mts_portfolio_tab_total), 5));
        }
        tableData.add(new DataHolder(getString(R.string.mts_money), 6));
        tableData.add(new DataHolder(getString(R.string.FO_CM_PM_Margin_Loans), 7));
        notifyData();
    }

    /**
     * InitViews
     *
     */
    private void initView() {
        pickerMoveUpAnimation = AnimationUtils.loadAnimation(MTSHelper.context, R.anim.picker_move_up);
        pickerMoveDownAnimation = AnimationUtils.loadAnimation(MTSHelper.context, R.anim.picker_move_down);
        btnBuysell = (Button) view.findViewById(R.id.btnBuySell);
        btnBuysell.setOnClickListener(this);

        btnBuy = (Button) view.findViewById(R.id.btn_menu_place_order_buy);
        btnBuy.setOnClickListener(this);

        btnSell = (Button) view.findViewById(R.id.btn_menu_place_order_sell);
        btnSell.setOnClickListener(this);

        btnClose = (Button) view.findViewById(R.id.btn_menu_place_order_close);
        btnClose.setOnClickListener(this);

        list_TF_CM_PM_Controller = (ListView) view.findViewById(R.id.list_tf_cm_pm_listview);
        list_TF_CM_PM_Controller.setDividerHeight(0);
        // After the view is recreated, an adapter kept from before is attached again at once.
        if (mAdapter != null) {
            list_TF_CM_PM_Controller.setAdapter(mAdapter);
        }

        list_TF_CM_PM_Controller.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code stored in the holder, not the clicked index, picks the destination.
                DataHolder dataHolder = tableData.get(position);

                if (dataHolder.position == 0) {
                    // Total Asset
                    MTSMainActivity.switchContent(new TotalAssetFragment(), true);

                } else if (dataHolder.position == 1) {
                    // Capablity To Buy
                    Intent intentCableBuy = new Intent(getActivity(), FO_CM_PM_GetPurcharsePowerActivity.class);
                    // This activity is started under the simple name of
                    // TF_CM_PM_CashBalanceActivity, not under its own class name.
                    MTSHelper.startActivity(TF_CM_PM_CashBalanceActivity.class.getSimpleName(), intentCableBuy);

                } else if (dataHolder.position == 2) {
                    //list Probeties
                    ListPropertiesFragment lisFmnt = new ListPropertiesFragment();
                    lisFmnt.setUsingBackButton(true);
                    MTSMainActivity.switchContent(lisFmnt, true);

                } else if (dataHolder.position == 3) {
                    //Money Banlance
                    TF_CM_PM_CashBalanceActivity balanceFragment = new TF_CM_PM_CashBalanceActivity();
                    balanceFragment.setUsingBackButton(true);
                    MTSMainActivity.switchContent(balanceFragment, true);

                } else if (dataHolder.position == 4) {
                    //Portfolio
                    PorfolioFragment fragment = new PorfolioFragment();
                    fragment.setUsingBackButton(true);
                    MTSMainActivity.switchContent(fragment, true);

                } else if (dataHolder.position == 5) {
                    // Total Portfolio
                    TotalPortfolioFragment totalPortfolioFragment = new TotalPortfolioFragment();
                    totalPortfolioFragment.setUsingBackButton(true);
                    MTSMainActivity.switchContent(totalPortfolioFragment, true);
                } else if (dataHolder.position == 6) {
                    //F0_CM_PM_Money
                    FO_CM_PM_Search_MoneyFragment fo_CM_PM_Search_MoneyFragment = new FO_CM_PM_Search_MoneyFragment();
                    fo_CM_PM_Search_MoneyFragment.setUsingBackButton(true);
                    MTSMainActivity.switchContent(fo_CM_PM_Search_MoneyFragment, true);

                } else if (dataHolder.position == 7) {
                    // TotalLoan
                    TotalLoan_Fragment totalLoan_Fragment = new TotalLoan_Fragment();
                    totalLoan_Fragment.setUsingBackButton(true);
                    MTSMainActivity.switchContent(totalLoan_Fragment, true);
                }

            }
        });
        layoutPlaceOrder = (RelativeLayout) view.findViewById(R.id.layout_menu_place_order);
        listBalance = (ListView) view.findViewById(R.id.listBalanceView);
        listBalance.setDividerHeight(0);
    }

    /**
     * OnClick Views
     *
     */
    @Override
    protected void onClickInternal(View v) {

        switch (v.getId()) {

            case R.id.btnBuySell:
                // The panel is shown and animated only when it is hidden, so repeated taps do not
                // replay the move-up animation.
                if (layoutPlaceOrder.getVisibility() == View.GONE) {
                    layoutPlaceOrder.setVisibility(View.VISIBLE);
                    layoutPlaceOrder.startAnimation(pickerMoveUpAnimation);
                }
                break;
            case R.id.btn_menu_place_order_buy:
                Intent intentBuy = MTSHelper.createIntent(TF_OE_BuySellActivity.class);
                // OrderType 0 opens the order screen for buying; the sell branch passes 1.
                intentBuy.putExtra("OrderType", 0);
                MTSHelper.startActivity(TF_OE_BuySellActivity.class.getSimpleName(), intentBuy);
                // The move-down animation starts before the panel is set GONE.
                layoutPlaceOrder.startAnimation(pickerMoveDownAnimation);
                layoutPlaceOrder.setVisibility(View.GONE);
                break;
            case R.id.btn_menu_place_order_sell:
                Intent intentSell = MTSHelper.createIntent(TF_OE_BuySellActivity.class);
                intentSell.putExtra("OrderType", 1);
                MTSHelper.startActivity(TF_OE_BuySellActivity.class.getSimpleName(), intentSell);
                layoutPlaceOrder.startAnimation(pickerMoveDownAnimation);
                layoutPlaceOrder.setVisibility(View.GONE);
                break;
            case R.id.btn_menu_place_order_close:
                layoutPlaceOrder.startAnimation(pickerMoveDownAnimation);
                layoutPlaceOrder.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * ApdetaData for TableView
     *
     */
    @Override
    protected void updateData() {
        // First call creates the adapter and attaches it; later calls swap in the new row list and
        // notify.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter(MTSHelper.context, tableData);
            list_TF_CM_PM_Controller.setAdapter(mAdapter);
        } else {
            mAdapter.setData(tableData);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * ReloadDataForTableBytype
     *
     */
    @Override
    protected void reloadDataByAccountType() {
        // The viewed account also becomes the default account, with false passed as the second
        // argument.
        accountDTO = getCurrentAccountViewed();
        AccountManager.getInstance().setDefaultAccount(accountDTO, false);
        int nAccType = accountType(accountDTO);
        // curT changes only when the type differs; for example, type 1 with CashBalance_EnableT3
        // on gives 3, and any other type gives 2.
        if (nAccType != accType) {
            accType = nAccType;
            if (accType == 1 && BuildConfig.getInstance().CashBalance_EnableT3) {
                curT = 3;
            } else {
                curT = 2;
            }
        }
        // Order matters here: settlement type first, then a new balance request, then the rows
        // rebuilt for the new accType.
        loadTData();
        loadCashBalance();
        loadtableData();
    }

    /**
     * LoadTB Data
     *
     */
    private void loadTData() {
        int tPosition = curT;
        // Nothing is pushed until the menu adapter exists; the cash balance adapter gets curT only
        // when it is set.
        if (mAdapter != null) {
            if (mCashBalanceAdapter != null) {
                mCashBalanceAdapter.setCurType(tPosition);
            }
            updateData();
        }
    }

    /**
     * LoadCash Balance
     *
     */
    private void loadCashBalance() {
        // The request reports back through callBackRequest; the balance adapter later reads the
        // stored result from AccountManager.
        AccountManager.getInstance().FO_CM_PM_Get_CashBalance(getCurrentAccountViewed(), callBackRequest);
    }

}
