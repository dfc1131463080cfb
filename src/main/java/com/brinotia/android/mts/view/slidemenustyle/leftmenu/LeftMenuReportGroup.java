/*
 * Builds the transaction group of the left menu with key 9. init adds the two statement screens
 * when their BuildConfig flags are on and always adds the order history screen. It adds six more
 * query and report screens only when AccountManager reports a broker account. Because init runs
 * only from the MTSExpandleGroup constructor, the broker check reflects the account at the moment
 * the group was built, and a later account switch needs a new group. Entries appear in add order,
 * and each creates a new fragment when create is called.
 */
package com.brinotia.android.mts.view.slidemenustyle.leftmenu;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.cm.MoneyTransactionStatementFragment;
import com.brinotia.android.mts.view.slidemenustyle.cm.OrderHistoryFragment;
import com.brinotia.android.mts.view.slidemenustyle.cm.StockTransactionStatementFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.FO_UF_QRY_GetRoomMarginFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.FO_UF_QRY_VMR_0001Fragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.FO_UF_QRY_VMR_9000Fragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.FO_UF_RPT_GetLoanInfoFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.QRYAccountInfoFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.RPTAssetsInfoFragment;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class LeftMenuReportGroup extends MTSExpandleGroup {

    @Override
    void init() {
        this.setKey(9);
        this.setName(MTSHelper.getString(R.string.mts_tab_transaction));
        this.setResId(R.drawable.mts_menubar_search_act);
        items = new LinkedList<>();
        if (BuildConfig.getInstance().enableFunctionMoneyTransactionStatement) {
            // These two entries take the literal keys 1113 and 1114 instead of MTSConstant values,
            // so any code that matches on item keys must use the same numbers.
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_moneyTransactionStatment), 1113) {
                @Override
                MTSFragment create() {
                    return new MoneyTransactionStatementFragment();
                }
            });
        }
        if (BuildConfig.getInstance().enableFunctionStockTransactionStatement) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_stockTransactionStatment), 1114) {
                @Override
                MTSFragment create() {
                    return new StockTransactionStatementFragment();
                }
            });
        }
        // Order history is always present, so the group has at least one child even for a
        // non-broker account with both statement flags off.
        items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_trading_order_history), MTSConstant.FRAGMENT_ORDER_HISTORY) {
            @Override
            MTSFragment create() {
                return new OrderHistoryFragment();
            }
        });

        // Count example: a broker with both statement flags on gets 2 + 1 + 6 = 9 entries, the
        // most this group can hold. A non-broker with both flags off gets only order history.
        if (AccountManager.getInstance().getIsBrokerAccount()) {
            // The six broker entries are added together in a fixed order, and none of them has its
            // own BuildConfig flag.
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.uf_vmr_9000_title), MTSConstant.FRAGMENT_VMR9000) {
                @Override
                MTSFragment create() {
                    return new FO_UF_QRY_VMR_9000Fragment();
                }
            });
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.uf_vmr_0001_title), MTSConstant.FRAGMENT_VMR0001) {
                @Override
                MTSFragment create() {
                    return new FO_UF_QRY_VMR_0001Fragment();
                }
            });

            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.uf_room_margin_title), MTSConstant.FRAGMENT_ROOM_MARGIN) {
                @Override
                MTSFragment create() {
                    return new FO_UF_QRY_GetRoomMarginFragment();
                }
            });

            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.qry_acc_info_title), MTSConstant.FRAGMENT_QRY_ACCOUNT_INFO) {
                @Override
                MTSFragment create() {
                    return new QRYAccountInfoFragment();
                }
            });

            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.uf_loan_info_title), MTSConstant.FRAGMENT_LOAN_INFO) {
                @Override
                MTSFragment create() {
                    return new FO_UF_RPT_GetLoanInfoFragment();
                }
            });

            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.rpt_assets_title), MTSConstant.FRAGMENT_RPT_ASSETS_INFO) {
                @Override
                MTSFragment create() {
                    return new RPTAssetsInfoFragment();
                }
            });
        }
    }
}
