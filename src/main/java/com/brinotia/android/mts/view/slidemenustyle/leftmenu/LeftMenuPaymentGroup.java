/*
 * Builds the payment group of the left slide menu. init, which runs from the MTSExpandleGroup
 * constructor, sets key 12, the title and the icon, then fills items with one entry per payment
 * screen. Feature flags from BuildConfig decide which entries exist, and the order of the add
 * calls is the order in which the adapter shows them. Each entry is an anonymous MTSExpandleItem
 * whose create builds a new fragment on each call.
 */
package com.brinotia.android.mts.view.slidemenustyle.leftmenu;

import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.FO_UF_CA_CashAdvanceMenuFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.MoneyTransferMenuFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.RightInformationMenuFrament;
import com.brinotia.android.mts.view.slidemenustyle.uf.Saving_TermDepositMenuFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.StockTransferFragment;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class LeftMenuPaymentGroup extends MTSExpandleGroup {

    @Override
    void init() {
        // The adapter's getGroupId returns this key as the row id, so it should stay distinct from
        // the other groups' keys (Stock 2, Trading 3, Report 9).
        this.setKey(12);
        this.setName(MTSHelper.getString(R.string.mts_tab_payment));
        this.setResId(R.drawable.mts_menubar_stock_act);
        // A new list is made on each init. The flags are read only here, so a flag changed after
        // construction shows up only in a newly built group.
        items = new LinkedList<>();
        if (BuildConfig.getInstance().enableMoneyTransfer) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_moneytransfer), MTSConstant.FRAGMENT_MONEY_TRANSFER_MENU) {
                @Override
                MTSFragment create() {
                    return new MoneyTransferMenuFragment();
                }
            });
        }
        // Cash advance is the only entry added without a condition, so this group never has zero
        // children.
        items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_cashadvance_title),MTSConstant.FRAGMENT_CASH_ADVANCE) {
            @Override
            MTSFragment create() {
                return new FO_UF_CA_CashAdvanceMenuFragment();
            }
        });
        if (BuildConfig.getInstance().isEnableRightInformation) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.RIR_Title), MTSConstant.FRAGMENT_RIGHT_INFORMATION) {
                @Override
                MTSFragment create() {
                    return new RightInformationMenuFrament();
                }
            });
        }
        if (BuildConfig.getInstance().enableStockTransfer) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_stockTranfer), MTSConstant.FRAGMENT_STOCK_TRANSFER_MENU) {
                @Override
                MTSFragment create() {
                    return new StockTransferFragment();
                }
            });
        }
        if (BuildConfig.getInstance().isEnableTermDeposit) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.SAV_Title), MTSConstant.FRAGMENT_TERM_DEPOSIT_MENU) {
                @Override
                MTSFragment create() {
                    return new Saving_TermDepositMenuFragment();
                }
            });
        }
    }
}
