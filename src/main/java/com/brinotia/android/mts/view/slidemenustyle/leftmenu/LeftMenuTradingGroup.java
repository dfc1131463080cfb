package com.brinotia.android.mts.view.slidemenustyle.leftmenu;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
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

/**
 * Trading menu group; the broker flag switches between customer-only and broker-only items.
 */
public class LeftMenuTradingGroup extends MTSExpandleGroup {

    @Override
    void init() {
        this.setKey(3);
        this.setName(MTSHelper.getString(R.string.mts_tab_trading_short));
        this.setResId(R.drawable.mts_menubar_trading_act);

        // Today's orders is always first; every later item is optional.
        items = new LinkedList<>();
        items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_trading_to), 1107) {
            @Override
            MTSFragment create() {
                return new TodayOrderFragment();
            }
        });
        if (BuildConfig.getInstance().enableNightOrder) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_trading_no), 1108) {
                @Override
                MTSFragment create() {
                    return new NightOrderFragment();
                }
            });
        }
        if (BuildConfig.getInstance().enableConditionalOrder) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_trading_coo), 1050) {
                @Override
                MTSFragment create() {
                    return new ConditionalOrderFragment();
                }
            });
        }
        // Order confirmation only for non-broker accounts, the reverse of the broker blocks below.
        if (!AccountManager.getInstance().getIsBrokerAccount()) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.uf_oc_title), 1054) {
                @Override
                MTSFragment create() {
                    return new OrderConfirmationMenu();
                }
            });
        }
        // Cash balance is shown only while the move-assets flag is off.
        if (!BuildConfig.getInstance().enableMoveAssetsManager) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_tab_balance), 1049) {
                @Override
                MTSFragment create() {
                    return new CashBalanceFragment();
                }
            });
        }

        // Kept apart from the next broker block so that this item lands before the two items added
        // there.
        if (AccountManager.getInstance().getIsBrokerAccount()) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.tf_oe_pa_new_title), 1083) {
                @Override
                MTSFragment create() {
                    return new MenuPAFragment();
                }
            });
        }
        if (AccountManager.getInstance().getIsBrokerAccount()) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.tf_oe_gua_title), 1068) {
                @Override
                MTSFragment create() {
                    return new MenuFragment();
                }
            });
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.tf_oe_p_title), 1082) {
                @Override
                MTSFragment create() {
                    return new MenuPFragment();
                }
            });
        }
        // Needs both the build flag and a non-broker account.
        if (BuildConfig.getInstance().EnableDisplayOpenFundOrder && !AccountManager.getInstance().getIsBrokerAccount()) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.tf_oe_fund_menu_title), 1063) {
                @Override
                MTSFragment create() {
                    return new FundMenuFragment();
                }
            });

        }
        if (BuildConfig.getInstance().EnableDisplayNAV) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.nav_title), 1142) {
                @Override
                MTSFragment create() {
                    return new NAVPriceBoardFragment();
                }
            });
        }
    }
}
