/*
 * Supplies stock-pick symbols to the shared stock list: search results for the listener's text
 * while it reports searching, and otherwise the picks stored under the id last set by updateData,
 * which is 0 before any call.
 */
package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.view.slidemenustyle.stock.StockListAdapter;
import com.brinotia.android.mts.view.slidemenustyle.stock.StockListBaseListener;

import java.util.ArrayList;

public class StockPickStockListAdapter extends StockListAdapter {
    private int id;

    public StockPickStockListAdapter(StockListBaseListener context) {
        super(context);
    }

    @Override
    protected ArrayList<String> getData() {
        // Neu dang tim kiem, lay data theo tu khoa
        if (context != null && context.isSearching()) {
            return StockDataManager.getInstance().searchStockPicksSymbol(context.getSearchText());
        } else {
            return StockDataManager.getInstance().getStockPicksSymbol(id);
        }
    }

    /**
     * Only records the id that getData reads, then notifies the list so that it refreshes.
     */
    public void updateData(int id) {
        this.id = id;
        notifyDataSetChanged();
    }

    @Override
    protected boolean showBottomDivider() {
        return false;
    }
}
