/*
 * Builds the market menu group, key 0, with its name, icon and a fixed list of three items: market
 * info, news and research, and hot news. Nothing here depends on configuration or on the account,
 * and each item's create() returns a new fragment on every call.
 */
package com.brinotia.android.mts.view.slidemenustyle.leftmenu;

import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.tf.marketinfo.MarketInfoListViewFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.UF_NRS_HotNewsListFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.UF_NRS_NewsListViewFragment;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class LeftMenuMarketGroup extends MTSExpandleGroup{

    @Override
    void init() {
        setKey(0);
        setName(MTSHelper.getString(R.string.mts_tab_market_short));
        setResId(R.drawable.mts_menubar_market_act);

        // The list is replaced on each init call, and the order of the add calls is the order of
        // the items.
        items = new LinkedList<MTSExpandleItem>();
        items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_priceboard_market_info),
                MTSConstant.FRAGMENT_MARKET_INFO) {
            @Override
            MTSFragment create() {
                return new MarketInfoListViewFragment();
            }
        });

        items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_news_research),
                MTSConstant.FRAGMENT_NEWS_LIST) {
            @Override
            MTSFragment create() {
                return new UF_NRS_NewsListViewFragment();
            }
        });

        items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_news_hot_news),
                MTSConstant.FRAGMENT_HOT_NEWS_LIST) {
            @Override
            MTSFragment create() {
                return new UF_NRS_HotNewsListFragment();
            }
        });
    }
}
