/*
 * Renders each watch-list row from live quote data. The base class supplies `data`, which is the
 * sorted symbol list rebuilt on every notifyDataSetChanged. It also supplies the visible range and
 * the map of changed fields. getView reads each symbol's quote from StockDataManager, using the
 * odd-lot or regular store as isDisplayOddLotStock says. The price trend then sets every coloured
 * part of the row. highLightChange stores incoming changes and redraws only when a visible symbol
 * changed, and getView then flashes the cells whose change bits are set. Rows are recycled through
 * a holder kept as the view tag, so each bind first resets the previous quote.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.content.res.ColorStateList;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto;
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsDto;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.HashMap;

import vn.brinotia.bvsc.mts.R;

/**
 * Adapter cho danh sách cổ phiếu.
 */
public class StockListAdapter extends StockListBaseAdapter {

    /**
     * Hiển thị chi tiết cây cổ phiếu hay không?
     */
    private boolean isShowDetail;

    /**
     * Constructor.
     *
     * @param newContext Context.
     */
    protected StockListAdapter(StockListBaseListener newContext) {
        super(newContext);
        // Read once here, so a later change to showWatchlistDetail reaches this adapter only when
        // a new adapter is built.
        isShowDetail = AppConfig.getInstance().showWatchlistDetail;
    }

    @Override
    protected void nextStep() {

    }

    /**
     * Not an override: getView consults this hook, so a subclass can return false to hide the
     * divider under every row.
     */
    protected boolean showBottomDivider() {
        return true;
    }

    @Override
    protected int getStepOffers() {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WatchListCellHolder holder = null;
        if (convertView == null) {
            holder = new WatchListCellHolder();
            convertView = inflater.inflate(
                    R.layout.tf_mi_watch_list_cell_controller, parent, false);

            holder.txtStockName = (TextView) convertView
                    .findViewById(R.id.watch_list_cell_simple_label);
            // The layout's own name colours are captured before any trend colour is applied, so
            // clearQuote can restore them on a recycled row.
            holder.defaultNameColors = holder.txtStockName.getTextColors();

            holder.imgLineLeft = (ImageView) convertView
                    .findViewById(R.id.watch_list_cell_in_image);

            holder.bottomDivider = convertView.findViewById(R.id.bottom_divider);

            holder.txtPriceStock = (AnimTextView) convertView
                    .findViewById(R.id.watch_list_cell_price_label);

            holder.txtChangeStock = (AnimTextView) convertView
                    .findViewById(R.id.watch_list_cell_change_label);

            holder.imgChange = (ImageView) convertView
                    .findViewById(R.id.watch_list_cell_change_image);

            holder.linearDelete = (LinearLayout) convertView
                    .findViewById(R.id.ln_delete_watchlist_cell);

            holder.btnDelete = (Button) convertView
                    .findViewById(R.id.btn_delete_watchlist_cell);

            holder.txtChangePercentStock = (AnimTextView) convertView
                    .findViewById(R.id.watch_list_cell_change_percent_label);

            holder.txtTotalVol = (AnimTextView) convertView
                    .findViewById(R.id.watch_list_cell_total_volume_label);

            holder.txtTotalVolLabel = (AnimTextView) convertView.findViewById(R.id.totalValueLabel);

            holder.txtMarket = (AnimTextView) convertView.findViewById(R.id.watch_list_cell_market_label);

            holder.txtVol = (AnimTextView) convertView
                    .findViewById(R.id.watch_list_cell_volume_label);

            holder.linearDetail = (LinearLayout) convertView
                    .findViewById(R.id.watch_list_cell_bottom);

            // Storing the holder as the tag lets recycled rows skip every findViewById lookup.
            convertView.setTag(holder);
        } else {
            holder = (WatchListCellHolder)convertView.getTag();
        }

        String stockName = "";
        // A position past the end of data binds an empty name instead of throwing.
        if (data != null && data.size() > position) {
            stockName = data.get(position);
        }
        holder.txtStockName.setText(stockName);
        // A recycled view still carries the previous symbol's text and colours, so these are wiped
        // before the new quote is written.
        clearQuote(holder);

        if (showBottomDivider()) {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.GONE);
        }

        if (stockName != null) {
            TF_MI_DynamicStockDataDto stockData = new TF_MI_DynamicStockDataDto();
            // getData sets odd-lot mode from the default watch-list options, so the lookup must
            // use the matching store or the symbol would show the wrong quote.
            if (isDisplayOddLotStock()) {
                stockData = StockDataManager.getInstance().getDynamicStockOddLotData(stockName);
            } else {
                stockData = StockDataManager.getInstance().getDynamicStockData(stockName);
            }
            // A symbol with no dynamic data keeps the cleared values and default colours set
            // above.
            if (stockData != null) {
                // One trend value, from last sale price against prior close, ceiling and floor,
                // drives the name, price, change, percent and volume colours, the arrow image and
                // the side bar.
                int priceTrend = Utils.getPriceTrend(stockData.lastSalePrice,
                        stockData.priorClose, stockData.ceilingPrice,
                        stockData.floorPrice);
                int color = Utils.getStockColor(priceTrend);
                holder.txtStockName.setTextColor(MTSHelper.getColor(color));
                holder.imgChange
                        .setBackgroundResource(Utils
                                .getStockIndicatorImage(priceTrend));

                String lastPriceStr = Utils.formatStockPrice(
                        stockData.lastSalePrice, stockData.lastSaleVol, stockData.marketPhase);
                // When there is no last price to show, the formatter returns "-". The prior close
                // with its dong unit is then shown, wrapped in <u> so Html.fromHtml underlines it.
                if (lastPriceStr.equals("-")) {
                    lastPriceStr = "<u>" + Utils.formatStockPriceWithDongUnit(stockData.priorClose) + "</u>";
                }
                if (isDisplayOddLotStock()) {
                    // In odd-lot mode the price cell always reads "-", though it still takes the
                    // trend colour below.
                    holder.txtPriceStock.setText("-");
                } else {
                    holder.txtPriceStock.setText(Html.fromHtml(lastPriceStr));
                }
                holder.txtPriceStock.setTextColor(MTSHelper.getColor(color));

                holder.txtChangeStock
                        .setText(Utils.formatStockChange(stockData.change));
                holder.txtChangeStock.setTextColor(MTSHelper.getColor(color));

                // The raw value from getStockColor is used directly as a background resource here,
                // while the text colours pass it through MTSHelper.getColor.
                holder.imgLineLeft.setBackgroundResource(Utils
                        .getStockColor(priceTrend));

                holder.txtChangePercentStock.setText("("
                        + Utils.formatStockChangePct(stockData.changePercent)
                        + ")");

                holder.txtChangePercentStock.setTextColor(MTSHelper.getColor(color));

                // When top ranking is by value, the cell shows totalValue with the total-value
                // label; otherwise it shows totalShares with the total-volume label.
                if (context.isTopRankingValueKey()) {
                    holder.txtTotalVol.setText(Utils.formatStockVolume(stockData.totalValue));
                    holder.txtTotalVolLabel.setText(R.string.mts_string_total_value);
                } else {
                    holder.txtTotalVol.setText(Utils.formatStockVolume(stockData.totalShares));
                    holder.txtTotalVolLabel.setText(R.string.mts_string_total_volume);
                }

                holder.txtVol.setText(Utils.formatStockVolume(stockData.lastSaleVol));
                holder.txtVol.setTextColor(MTSHelper.getColor(color));

                holder.txtMarket.setText(MarketDataManager.getInstance().
                        getMarketNameDisplayByCode(stockData.market));

                // The detail row is hidden only when the config flag is off and top ranking is not
                // showing; either one turns it on.
                if (!isShowDetail && !context.isShowingTopRanking()) {
                    holder.linearDetail.setVisibility(View.GONE);
                } else {
                    holder.linearDetail.setVisibility(View.VISIBLE);
                }

                // The bound is inclusive, and changeAnimate sets lastVisibleItem to first plus
                // count. So with firstVisibleItem 3 and 5 rows, positions 3 through 8 may flash.
                if (position >= firstVisibleItem && position <= lastVisibleItem) {
                    if (changedItems != null && changedItems.containsKey(stockData.stockSymbol)) {
                        // The change entry is keyed by the quote's stockSymbol, not by the list
                        // name.
                        long flagChange = changedItems.get(stockData.stockSymbol).flagChange;

                        // Mỗi bit của flagChange ứng với một trường dữ liệu đã thay đổi
                        if ((0x80L & flagChange) > 0) {
                            // Bits map to cells as the checks below show: 0x80 price, 0x100
                            // change, 0x20000 percent, 0x400 total, 0x200 last volume. Several
                            // bits can fire for one row, each cell getting its own animation.
                            animateFieldChanged(holder.txtPriceStock, stockName, color);
                        }
                        if ((0x100L & flagChange) > 0) {
                            animateFieldChanged(holder.txtChangeStock, stockName, color);
                        }
                        if ((0x20000L & flagChange) > 0) {
                            animateFieldChanged(holder.txtChangePercentStock, stockName, color);
                        }
                        if ((0x400L & flagChange) > 0) {
                            animateFieldChanged(holder.txtTotalVol, stockName, color);
                        }
                        if ((0x200L & flagChange) > 0) {
                            animateFieldChanged(holder.txtVol, stockName, color);
                        }
                    }
                }
            }
        }

        // The delete button is made non-focusable so it does not take focus from the list row, and
        // its container is always hidden in this adapter.
        holder.btnDelete.setFocusable(false);
        holder.linearDelete.setVisibility(View.GONE);

        return convertView;
    }

    @Override
    public void onTransactionLog(TF_MI_GetMarketTransactionsDto transactionLog) {
    }

    /**
     * Resetting a background resource to 0 removes the arrow and side-bar images. The total label
     * and detail row are not reset here; they are rewritten only when a quote exists.
     */
    private void clearQuote(WatchListCellHolder holder) {
        holder.txtStockName.setTextColor(holder.defaultNameColors);
        holder.imgChange.setBackgroundResource(0);
        holder.imgLineLeft.setBackgroundResource(0);
        holder.txtPriceStock.setText("");
        holder.txtChangeStock.setText("");
        holder.txtChangePercentStock.setText("");
        holder.txtTotalVol.setText("");
        holder.txtVol.setText("");
        holder.txtMarket.setText("");
    }

    /**
     * Lớp chứa map View.
     */
    private class WatchListCellHolder {
        private TextView txtStockName;
        private ColorStateList defaultNameColors;
        private ImageView imgLineLeft;
        private View bottomDivider;
        private AnimTextView txtPriceStock;
        private AnimTextView txtChangeStock;
        private ImageView imgChange;
        private LinearLayout linearDelete;
        private Button btnDelete;
        private AnimTextView txtChangePercentStock;
        private AnimTextView txtTotalVol;
        public AnimTextView txtTotalVolLabel;
        private AnimTextView txtMarket;
        private AnimTextView txtVol;
        private LinearLayout linearDetail;
    }

    @Override
    public void highLightChange(HashMap<String, DynamicChange> changedHash) {
        // A null map is ignored, so the earlier changedItems stay and nothing is redrawn.
        if (changedHash != null) {
            // The map is stored even when no visible row changed, so the next redraw from any
            // cause animates with these flags.
            changedItems = changedHash;

            boolean found = false;

            // Chỉ vẽ lại khi có item đang hiển thị bị thay đổi
            for (String item : listDataVisibile) {
                if (changedHash.containsKey(item)) {
                    found = true;
                    break;
                }
            }

            if (found) {
                // The base override first rebuilds data through getData, then redraws the list.
                notifyDataSetChanged();
            }
        }
    }
}
