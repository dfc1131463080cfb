/*
 * Builds the assets menu group, key 10, with its name, icon and an ordered list of items that each
 * create a new fragment when chosen. The realized gain and loss entry is always present. Total
 * assets is added before it, and money search and margin loans after it, each only when its
 * BuildConfig flag is set.
 */
package com.brinotia.android.mts.view.slidemenustyle.leftmenu;

import com.brinotia.android.mts.utils.BuildConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.cm.FO_CM_PM_Search_MoneyFragment;
import com.brinotia.android.mts.view.slidemenustyle.cm.RealizeGainLostFragment;
import com.brinotia.android.mts.view.slidemenustyle.cm.TotalAssetPagerViewFragment;
import com.brinotia.android.mts.view.slidemenustyle.cm.TotalLoan_Fragment;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class LeftMenuAssetsManagerGroup extends MTSExpandleGroup{

    @Override
    void init() {
        setKey(10);
        setName(MTSHelper.getString(R.string.mts_tab_balance_short));
        setResId(R.drawable.mts_menubar_asset);
        items = new LinkedList<MTSExpandleItem>();

        // When enabled, total assets is the first item, ahead of realized gain and loss; its id is
        // given as a literal number.
        if (BuildConfig.getInstance().isEnable_FO_CM_PM_TotalAsset){
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_portfolio_list_properties),
                    1154) {
                @Override
                MTSFragment create() {
                    return new TotalAssetPagerViewFragment();
                }
            });
        }

        // This is the only unconditional item, so the list is never empty.
        items.add(new MTSExpandleItem(MTSHelper.getString(R.string.rgrl_title),
                MTSConstant.FRAGMENT_REALIZE_GAIN_LOSS) {
            @Override
            MTSFragment create() {
                return new RealizeGainLostFragment();
            }
        });

        if (BuildConfig.getInstance().isEnable_FO_CM_PM_Search_Money) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_money),MTSConstant.FRAGMENT_MONEY) {
                @Override
                MTSFragment create() {return new FO_CM_PM_Search_MoneyFragment();}
            });
        }

        if (BuildConfig.getInstance().isEnable_TotalLoan) {
            items.add(new MTSExpandleItem(MTSHelper.getString(R.string.FO_CM_PM_Margin_Loans),MTSConstant.FRAGMENT_TOTAL_LOAN) {
                @Override
                MTSFragment create() {return new TotalLoan_Fragment();}
            });
        }


    }
}
