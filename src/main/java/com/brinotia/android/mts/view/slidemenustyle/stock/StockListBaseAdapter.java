package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brinotia.android.mts.MTSMarketInfoRefreshListener;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import vn.brinotia.bvsc.mts.R;

/**
 * Adapter chứa danh sách cổ phiếu, top ranking, tìm kiếm.
 */
public abstract class StockListBaseAdapter extends MTSBaseAdapter<String>
        implements MTSMarketInfoRefreshListener {

    /**
     * Hiển thị dịnh dạng số lẻ hay số bình thường?
     */
    private boolean displayOddLotStock;

    /**
     * Context.
     */
    protected StockListBaseListener context;

    /**
     * Những item hiển thị.
     */
    protected ArrayList<String> listDataVisibile;

    /**
     * Những item chir cần animm.
     */
    protected HashMap<String, DynamicChange> changedItems;

    /**
     * Vị tri đầu dòng chir se được cập nhật.
     */
    protected int firstVisibleItem = 0;

    /**
     * Vị tri cuôi dòng chir se được cập nhật.
     */
    protected int lastVisibleItem = 0;

    /**
     * Animator Background cho việc animation cho những view cần đổi màu.
     */
    protected Animation backgroundApperAnimation;

    /**
     * Constructor.
     *
     * @param newContext Đổi tượng context.
     */
    StockListBaseAdapter(StockListBaseListener newContext) {
        this.context = newContext;
        listDataVisibile = new ArrayList<String>();
        backgroundApperAnimation = AnimationUtils.loadAnimation(
                MTSHelper.context, R.anim.background_appear_alpha);
        // The adapter registers itself for market refreshes on creation; refresh() then reloads
        // the list.
        MarketDataManager.getInstance().registerMarketInfoListener(this);
    }

    /**
     * Hiển thị dịnh dạng số lẻ hay số bình thường?
     *
     * @return Hiển thị dịnh dạng số lẻ không?
     */
    public boolean isDisplayOddLotStock() {
        return displayOddLotStock;
    }

    /**
     * Vẽ lại Item có dữ liệu change.
     *
     * @param changed Hash chứa những fields thay đổi.
     */
    public void highLightChange(HashMap<String, DynamicChange> changed) {
        // Unlike the subclass, this version always redraws, whether or not a changed row is
        // visible.
        changedItems = changed;
        notifyDataSetChanged();
    }

    public void searchChange(HashMap<String, DynamicChange> changed) {
        changedItems = changed;
        notifyDataSetChanged();
    }

    /**
     * Cập nhật lại giá trị đã có trong memory.
     */
    @Override
    public void notifyDataSetChanged() {
        // The list is rebuilt from the data managers before every redraw, so any data set from
        // outside is replaced here.
        data = getData();
        super.notifyDataSetChanged();
    }

    /**
     * Show Animation đổi màu.
     *
     * @param animTxtField TextView cần animation đổi màu.
     * @param stockName    Mã cổ phiếu.
     * @param color        Màu cần đổi.
     */
    protected void animateFieldChanged(final AnimTextView animTxtField,
                                       final String stockName, final int color) {
        // Animation errors are logged and swallowed so one failed flash does not break drawing the
        // list.
        try {
            final BackgroundAnimation animation = new BackgroundAnimation(animTxtField);
            animation.start();

        } catch (Exception e) {
            Log.e("animateFieldChanged", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Cập nhật vùng các dòng đang hiển thị để animation.
     *
     * @param firstVisibleItem Vị trí đầu bắt đầu được đổi màu.
     * @param item             Số lượng dòng đang hiển thị.
     */
    public void changeAnimate(int firstVisibleItem, int item) {
        this.firstVisibleItem = firstVisibleItem;
        // lastVisibleItem is one past the last row, e.g. first 3 and 5 rows give 8; subList then
        // takes rows 3 to 7, while getView's inclusive check also lets row 8 flash.
        this.lastVisibleItem = firstVisibleItem + item;
        // The range must fit inside data, or subList throws; the copy keeps later changes to data
        // from altering this list.
        listDataVisibile = new ArrayList<String>(data.subList(firstVisibleItem,
                lastVisibleItem));
    }

    protected abstract int getStepOffers();

    protected abstract void nextStep();

    /**
     * Cập nhật dữ liệu của list.
     */
    @Override
    protected synchronized ArrayList<String> getData() {
        ArrayList<String> inputListCode = new ArrayList<String>();
        if (MarketDataManager.getInstance().getDefaultWatchListOptions().marketId
                .equals("NO")) {
            displayOddLotStock = true;
        } else {
            displayOddLotStock = false;
        }

        if (context != null && context.isSearching()) {
            inputListCode = MarketDataManager.getInstance().getDefaultWatchListData(
                    context.getSearchText(), context.isSearchAllSymbol());
        } else {
            inputListCode = MarketDataManager.getInstance().getDefaultWatchListData();
        }

        if (inputListCode != null) {
            ArrayList<String> result = new ArrayList<String>();
            if (inputListCode.size() > 0) {
                // Symbols are sorted alphabetically in place in the list returned by the manager.
                Collections.sort(inputListCode);
            }

            for (int i = 0; i < inputListCode.size(); i++) {
                String stockCode = inputListCode.get(i);
                TF_MI_DynamicStockDataDto dynamicData = !displayOddLotStock ?
                        StockDataManager.getInstance().getDynamicStockData(stockCode)
                        : StockDataManager.getInstance().getDynamicStockOddLotData(stockCode);
                // Symbols with no dynamic data in the chosen store are dropped, so every row in
                // data has data to draw.
                if (dynamicData != null) {
                    result.add(stockCode);
                }
            }
            return result;
        }
        // A null list from the manager yields an empty list, never null.
        return new ArrayList<String>();
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }
}
