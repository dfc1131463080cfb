/*
 * Builds the market insight menu group, key 1, with two items that both open StockPickFragment but
 * configure it differently.
 */
package com.brinotia.android.mts.view.slidemenustyle.leftmenu;

import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.MTSConstant;
import com.brinotia.android.mts.view.MTSFragment;
import com.brinotia.android.mts.view.slidemenustyle.marketinsight.StockPickFragment;

import java.util.LinkedList;

import vn.brinotia.bvsc.mts.R;

public class LeftMenuMarketInsightGroup extends MTSExpandleGroup{

    @Override
    void init() {
        setKey(1);
        setName(MTSHelper.getString(R.string.mts_market_insight));
        setResId(R.drawable.mts_menubar_mi_act);
        items = new LinkedList<MTSExpandleItem>();

        items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_stock_pick),
                MTSConstant.FRAGMENT_STOCK_PICK_STOCK) {
            @Override
            MTSFragment create() {
                // The stock-list variant turns the stock list on and gives the fragment the same
                // unique id as its menu item, so two instances of one fragment class can be told
                // apart.
                StockPickFragment stockPickFragment = new StockPickFragment();
                stockPickFragment.setShowStockList(true);
                stockPickFragment.setUniqueId(MTSConstant.FRAGMENT_STOCK_PICK_STOCK);
                return stockPickFragment;
            }
        });

        items.add(new MTSExpandleItem(MTSHelper.getString(R.string.mts_mi_news_research),
                MTSConstant.FRAGMENT_STOCK_PICK_NEWS) {
            @Override
            MTSFragment create() {
                // The news variant hides the stock list and takes the news item's id instead.
                StockPickFragment stockPickFragment = new StockPickFragment();
                stockPickFragment.setShowStockList(false);
                stockPickFragment.setUniqueId(MTSConstant.FRAGMENT_STOCK_PICK_NEWS);
                return stockPickFragment;
            }
        });
    }
}
