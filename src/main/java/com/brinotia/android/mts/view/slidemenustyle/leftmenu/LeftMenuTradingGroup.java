/*
 * Builds the trading group of the left menu with key 3. init always adds today's orders, then adds
 * other order screens based on BuildConfig flags and on whether AccountManager reports a broker
 * account. Broker accounts get the PA, GUA and P menus. Non-broker accounts get order confirmation
 * and, when flagged, the fund menu. Flags and account type are read once, from the
 * MTSExpandleGroup constructor, the add order is the display order, and each entry's create
 * returns a new fragment.
 */
package com.brinotia.android.mts.view.slidemenustyle.leftmenu;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.cm.CashBalanceFragment;
import com.brinotia.android.mts.view.slidemenustyle.stock.NAVPriceBoardFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.ConditionalOrderFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.NightOrderFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.TodayOrderFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.fund.FundMenuFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.gua.MenuFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.pa_pt.MenuPAFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.pa_pt.MenuPFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.OrderConfirmationMenu;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class LeftMenuTradingGroup extends MTSExpandleGroup {

    @Override
    void init() {
        this.setKey(3);
        this.setName(MTSHelper.getString(R.string.mts_tab_trading_short));
        this.setResId(R.drawable.mts_menubar_trading_act);

        // Example with every flag on and enableMoveAssetsManager off: a broker gets Today, Night,
        // Conditional, Cash balance, PA, GUA, P and NAV (8 entries). A non-broker gets Today,
        // Night, Conditional, Order confirmation, Cash balance, Fund and NAV (7 entries).
        items = new LinkedList<>();
        // Today's orders has no condition, so this group is never empty.
        items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_trading_to), MTSConstant.FRAGMENT_TODAY_ORDER) {
            @Override
            MTSFragment create() {
                return new TodayOrderFragment();
            }
        });
        if (BuildConfig.getInstance().enableNightOrder) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_trading_no), MTSConstant.FRAGMENT_NIGHT_ORDER) {
                @Override
                MTSFragment create() {
                    return new NightOrderFragment();
                }
            });
        }
        if (BuildConfig.getInstance().enableConditionalOrder) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_trading_coo), MTSConstant.FRAGMENT_CONDITIONAL_ORDER) {
                @Override
                MTSFragment create() {
                    return new ConditionalOrderFragment();
                }
            });
        }
        // Order confirmation is listed for non-broker accounts only, the opposite of the broker
        // blocks below.
        if (!AccountManager.getInstance().getIsBrokerAccount()) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.uf_oc_title), MTSConstant.FRAGMENT_ORDER_CONFIRM_MENU) {
                @Override
                MTSFragment create() {
                    return new OrderConfirmationMenu();
                }
            });
        }
        // This flag is inverted: the cash balance screen is listed only when
        // enableMoveAssetsManager is false, so turning that flag on removes this entry from the
        // trading group.
        if (!BuildConfig.getInstance().enableMoveAssetsManager) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_tab_balance), MTSConstant.FRAGMENT_CASH_BALANCE) {
                @Override
                MTSFragment create() {
                    return new CashBalanceFragment();
                }
            });
        }

        // The PA entry and the GUA/P pair sit under two separate broker checks with the same
        // result. Together they add three entries for brokers, with PA first.
        if (AccountManager.getInstance().getIsBrokerAccount()) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.tf_oe_pa_new_title), MTSConstant.FRAGMENT_PA_MENU) {
                @Override
                MTSFragment create() {
                    return new MenuPAFragment();
                }
            });
        }
        if (AccountManager.getInstance().getIsBrokerAccount()) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.tf_oe_gua_title), MTSConstant.FRAGMENT_GUA_MENU) {
                @Override
                MTSFragment create() {
                    return new MenuFragment();
                }
            });
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.tf_oe_p_title), MTSConstant.FRAGMENT_P_MENU) {
                @Override
                MTSFragment create() {
                    return new MenuPFragment();
                }
            });
        }
        // This entry needs both the flag and a non-broker account, so a broker never sees the fund
        // menu whatever the flag says.
        if (BuildConfig.getInstance().EnableDisplayOpenFundOrder && !AccountManager.getInstance().getIsBrokerAccount()) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.tf_oe_fund_menu_title), MTSConstant.FRAGMENT_FUND_MENU) {
                @Override
                MTSFragment create() {
                    return new FundMenuFragment();
                }
            });

        }
        if (BuildConfig.getInstance().EnableDisplayNAV) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.nav_title), MTSConstant.FRAGMENT_NAV) {
                @Override
                MTSFragment create() {
                    return new NAVPriceBoardFragment();
                }
            });
        }
    }
}
