/*
 * Builds the market-insight menu screen, where each button either opens another screen or drives
 * an in-place logout confirmation panel. Navigation buttons create a fresh MTSFragment that is
 * given a back button and pushed through MTSMainActivity.switchContent, and the footer, logo and
 * trading text instead launch the buy/sell activity. Each time the view is built, whether on
 * creation or after a configuration change, a stock-picks request is sent and any error-free
 * result is handed to StockDataManager rather than shown here. On a configuration change the
 * fragment re-inflates its layout into the existing root and wires every listener again, so
 * logoutLayout and all click targets always belong to the attached view tree.
 */
package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinotia.android.mts.APICallBack;
import com.brinotia.android.mts.StockAPIClient;
import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksRequest;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetStockPicksRespone;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.account.AccountListFragment;
import com.brinotia.android.mts.view.slidemenustyle.cm.CashBalanceFragment;
import com.brinotia.android.mts.view.slidemenustyle.cm.OrderHistoryFragment;
import com.brinotia.android.mts.view.slidemenustyle.stock.revamp.PriceBoardNewFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.NightOrderFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TodayOrderFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.marketinfo.MarketInfoListViewFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.FO_UF_CA_CashAdvanceMenuFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.MoneyTransferMenuFragment;

import vn.brinotia.bvsc.mts.R;

public class MarketInsightFragment extends MTSFragment {
    /**
     * Confirmation panel for logout. It is reassigned on every inflate so that onClickInternal
     * always shows or hides the panel that is currently attached.
     */
    private View logoutLayout;
    @Override
    public int getUniqueId() {
        return MTSConstant.FRAGMENT_MARKET_INSIGHT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework adds the view returned from
        // onCreateView to the container itself.
        View v = inflater.inflate(R.layout.fragment_market_insight, container, false);
        // Every button gets this fragment as its click listener, and onClickInternal below
        // branches on these same ids. Any id added here needs a matching branch there, and the
        // same line in populateViewForOrientation.
        v.findViewById(R.id.mi_btn_market_insight).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_market_info).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_watch_list).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_today_orders).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_night_orders).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_cash_advance).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_assets).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_money_transfer).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_order_history).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_account_list).setOnClickListener(this);
        v.findViewById(R.id.mi_trading_logo).setOnClickListener(this);
        v.findViewById(R.id.mi_trading_text).setOnClickListener(this);
        v.findViewById(R.id.mi_footer).setOnClickListener(this);

        // The logout flow uses three ids: btn_logout shows the panel, btn_agree_logout calls
        // AccountManager.logout, and btn_close_logout hides the panel again.
        v.findViewById(R.id.btn_logout).setOnClickListener(this);
        v.findViewById(R.id.btn_agree_logout).setOnClickListener(this);
        v.findViewById(R.id.btn_close_logout).setOnClickListener(this);
        logoutLayout = v.findViewById(R.id.layout_logout);
        // Runs on every view creation. The response only updates StockDataManager and does not
        // touch the views built above.
        loadStockPicks();
        return v;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // getView() is cast to ViewGroup, so the root of fragment_market_insight must be a
        // ViewGroup for this rebuild to work. The layout is rebuilt in place so that
        // orientation-specific resources are picked up without recreating the fragment.
        populateViewForOrientation(LayoutInflater.from(getActivity()), (ViewGroup)getView());
    }

    /**
     * Mirrors onCreateView, but it clears the current root and adds a freshly inflated layout as
     * its child. The listener list must stay in step with onCreateView, otherwise buttons go dead
     * after a rotation.
     */
    private void populateViewForOrientation(LayoutInflater inflater, ViewGroup viewGroup) {
        // removeAllViewsInLayout detaches the old children without requesting a layout pass, and
        // the addView call below triggers the relayout.
        viewGroup.removeAllViewsInLayout();
        View v = inflater.inflate(R.layout.fragment_market_insight, viewGroup, false);
        initBackButton(v);
        v.findViewById(R.id.mi_btn_market_insight).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_market_info).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_watch_list).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_today_orders).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_night_orders).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_cash_advance).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_assets).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_money_transfer).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_order_history).setOnClickListener(this);
        v.findViewById(R.id.mi_btn_account_list).setOnClickListener(this);
        v.findViewById(R.id.mi_trading_logo).setOnClickListener(this);
        v.findViewById(R.id.mi_trading_text).setOnClickListener(this);
        v.findViewById(R.id.mi_footer).setOnClickListener(this);

        v.findViewById(R.id.btn_logout).setOnClickListener(this);
        v.findViewById(R.id.btn_agree_logout).setOnClickListener(this);
        v.findViewById(R.id.btn_close_logout).setOnClickListener(this);
        // Must be reassigned. Otherwise logout taps would toggle the panel inside the detached old
        // layout.
        logoutLayout = v.findViewById(R.id.layout_logout);
        viewGroup.addView(v);
        // Stock picks are requested again after each rotation, just as after creation.
        loadStockPicks();
    }

    /**
     * Sends a stock-picks request built from fixed symbol and category values plus the logged-in
     * user name as customerId. An error-free success replaces nothing in place but passes
     * response.result to StockDataManager.addAllStockPicks. Error responses and failures leave the
     * stored picks as they were.
     */
    private void loadStockPicks() {
        FO_UF_MI_GetStockPicksRequest request = new FO_UF_MI_GetStockPicksRequest();
        request.stockSymbol = "";
        request.stockPickCategoryId = -1;
        request.customerId = AccountManager.getInstance().getLoggedUserName();
        StockAPIClient.getInstance().FO_UF_MI_GetStockPicks(request, new APICallBack<FO_UF_MI_GetStockPicksRespone>() {
            @Override
            public void onSuccess(FO_UF_MI_GetStockPicksRespone response) {
                if (!response.hasError()) {
                    StockDataManager.getInstance().addAllStockPicks(response.result);
                }
            }

            @Override
            public void onFailed(Throwable err) {

            }
        });
    }

    @Override
    protected void onClickInternal(View view) {
        // Stays null for the logout branches and the buy/sell branch, so the switchContent step at
        // the end is skipped for them.
        MTSFragment fragment = null;
        if (view.getId() == R.id.btn_logout) {
            logoutLayout.setVisibility(View.VISIBLE);
        }
        else if (view.getId() == R.id.btn_agree_logout) {
            AccountManager.getInstance().logout();
        }
        else if (view.getId() == R.id.btn_close_logout) {
            logoutLayout.setVisibility(View.GONE);
        }
        else if (view.getId() == R.id.mi_btn_market_insight) {
            // The stock-pick screen is opened with its stock list hidden.
            fragment = new StockPickFragment();
            ((StockPickFragment)fragment).setShowStockList(false);
        }
        else if (view.getId() == R.id.mi_btn_market_info) {
            fragment = new MarketInfoListViewFragment();
        }
        else if (view.getId() == R.id.mi_btn_watch_list) {
            fragment = new PriceBoardNewFragment();
        }
        else if (view.getId() == R.id.mi_btn_today_orders) {
            fragment = new TodayOrderFragment();
        }
        else if (view.getId() == R.id.mi_btn_night_orders) {
            fragment = new NightOrderFragment();
        }
        else if (view.getId() == R.id.mi_btn_cash_advance) {
            fragment = new FO_UF_CA_CashAdvanceMenuFragment();
        }
        else if (view.getId() == R.id.mi_btn_assets) {
            fragment = new CashBalanceFragment();
        }
        else if (view.getId() == R.id.mi_btn_money_transfer) {
            fragment = new MoneyTransferMenuFragment();
        }
        else if (view.getId() == R.id.mi_btn_order_history) {
            fragment = new OrderHistoryFragment();
        }
        else if (view.getId() == R.id.mi_btn_account_list) {
            fragment = new AccountListFragment();
        }
        else if (view.getId() == R.id.mi_footer || view.getId() == R.id.mi_trading_logo || view.getId() == R.id.mi_trading_text) {
            // The footer, logo and trading text all start the buy/sell activity through MTSHelper
            // instead of switching fragments.
            MTSHelper.startActivity("TF_OE_BuySellActivity", MTSHelper.createIntent(TF_OE_BuySellActivity.class));
        }

        // Every fragment reached from this menu gets a back button and is shown through
        // switchContent with true as the second argument.
        if (fragment != null) {
            fragment.setUsingBackButton(true);
            MTSMainActivity.switchContent(fragment, true);
        }
    }


}
