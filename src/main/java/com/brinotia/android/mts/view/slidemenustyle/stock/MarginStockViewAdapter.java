package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brinotia.android.mts.AppConfigKeyFromAPI;
import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.stock.FO_CM_PM_GetMarginStockListDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.tf.TF_OE_BuySellActivity;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * List adapter for margin stocks; each row shows index, symbol, market and ratio, with buy, sell
 * and detail buttons.
 */
public class MarginStockViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private ArrayList<FO_CM_PM_GetMarginStockListDTO> dataDto;
    private String keyword;

    public MarginStockViewAdapter() {
        // cache the LayoutInflator to avoid asking for a new one each time
        mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Starts with an empty keyword; keyword stays null until setSearch is called, so a plain
        // notifyDataSetChanged before that passes null.
        this.dataDto = MarketDataManager.getInstance().getMarginStockList("");
    }

    public ArrayList<FO_CM_PM_GetMarginStockListDTO> getDataDto() {
        return dataDto;
    }

    @Override
    public int getCount() {
        // A null list from the manager counts as no rows.
        if (dataDto == null) {
            return 0;
        } else {
            return dataDto.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // Throws if the list is null, but getCount is then 0, so the list view never asks for a
        // position.
        return dataDto.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;

    }

    @Override
    public void notifyDataSetChanged() {
        // Every refresh re-reads the list from MarketDataManager with the current keyword, so
        // calling notifyDataSetChanged alone also reapplies the search filter.
        this.dataDto = MarketDataManager.getInstance().getMarginStockList(keyword);
        super.notifyDataSetChanged();
    }

    final public void setSearch(String keyword) {
        // Keyword must be set before the refresh, because notifyDataSetChanged reads it to fetch
        // the filtered list.
        this.keyword = keyword;
        this.notifyDataSetChanged();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid unneccessary
        // calls to FindViewById() on each row.
        StockCellHolder holder;

        // When convertView is not null, we can reuse it directly, there is no
        // need
        // to re-inflate it. We only inflate a new View when the convertView
        // supplied by ListView is null.
        if (convertView == null) {
            holder = new StockCellHolder();

            // Inflate a new view hierarchy from the specified xml resource.
            convertView = mInflater.inflate(R.layout.mts_margin_stock_cell, parent, false);

            // ViewHolder pattern: store each subview in a field
            holder.txtIndex = (TextView) convertView.findViewById(R.id.txtIndex);
            // Non-focusable children let row clicks and the buttons work together inside the list.
            holder.txtIndex.setFocusable(false);

            holder.txtSymbol = (TextView) convertView.findViewById(R.id.txtSymbol);
            holder.txtSymbol.setFocusable(false);

            holder.txtMarket = (TextView) convertView.findViewById(R.id.txtMarket);
            holder.txtMarket.setFocusable(false);

            holder.txtRatio = (TextView) convertView.findViewById(R.id.txtRatio);
            holder.txtRatio.setFocusable(false);

            holder.btnBuy = (Button) convertView.findViewById(R.id.btnBuy);
            holder.btnBuy.setFocusable(false);

            holder.btnSell = (Button) convertView.findViewById(R.id.btnSell);
            holder.btnSell.setFocusable(false);

            holder.btnViewDetail = (Button) convertView.findViewById(R.id.btnViewDetail);
            holder.btnViewDetail.setFocusable(false);

            // Tag the view for later reuse
            convertView.setTag(holder);
        } else {
            // Get back the holder we have previously set to the tag
            holder = (StockCellHolder) convertView.getTag();
        }

        // Bind the data efficiently with the holder.
        final FO_CM_PM_GetMarginStockListDTO dto = dataDto.get(position);

        // One-based row number, e.g. position 0 shows "1".
        holder.txtIndex.setText((position + 1) + "");
        holder.txtSymbol.setText(dto.symbol);

        holder.txtMarket.setText(MarketDataManager.getInstance().getMarketNameByCode(dto.marketId));

        // Buy and sell are enabled only when the flag is exactly 1; any other value disables the
        // button.
        holder.btnBuy.setEnabled(dto.canBuy == 1);
        holder.btnSell.setEnabled(dto.canSell == 1);

        double ratio = dto.ratio;
        // When the config key is 1, the shown ratio is the complement of dto.ratio, e.g. 30 shows
        // as 70%; an input of 120 gives -20, clamped to 0, and an input of 0 or less gives 100 or
        // more, shown blank.
        int marginRatio = AppConfigKeyFromAPI.getInstance().getAPIValueByKey("OptionkMarginRatio", 0);
        if (marginRatio == 1) { // ratio = marginratio
            ratio = 100 - ratio;
            if (ratio < 0) {
                ratio = 0;
            }
            if (ratio >= 100) {
                holder.txtRatio.setText(R.string.mts_empty_string);
            } else {
                holder.txtRatio.setText(Utils.formatStockPrice(ratio) + "%");
            }
        } else {
            // Without the config flag a zero ratio is shown blank and anything else as a
            // percentage.
            if (ratio == 0) {
                holder.txtRatio.setText(R.string.mts_empty_string);
            } else {
                holder.txtRatio.setText(Utils.formatStockPrice(ratio) + "%");
            }
        }

        // Listeners are set on every bind so a recycled row acts on its current dto, not the one
        // it was first built for.
        holder.btnBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MTSHelper.context, TF_OE_BuySellActivity.class);
                // OrderType 0 opens the order screen as buy, 1 as sell, for this row's symbol.
                intent.putExtra("OrderType", 0);
                intent.putExtra("OrderRequestSecSymbol", dto.symbol);

                MTSHelper.startActivity("TF_OE_BuySellActivity", intent);

            }
        });

        holder.btnSell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MTSHelper.context, TF_OE_BuySellActivity.class);
                intent.putExtra("OrderType", 1);
                intent.putExtra("OrderRequestSecSymbol", dto.symbol);

                MTSHelper.startActivity("TF_OE_BuySellActivity", intent);

            }
        });

        holder.btnViewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for this stock, with a back button, in the main
                // activity's content area.
                DetailViewMarginStockFragment next = DetailViewMarginStockFragment.newInstance(dto.mRPRICERATE,
                        dto.bASKETID, dto.symbol, dto.mRRATIOLOAN);
                next.setUsingBackButton(true);
                MTSMainActivity.switchContent(next, true);
            }
        });

        // Return the View you just created
        return convertView;
    }

    /**
     * Keeps references to the views of one margin stock cell so they can be
     * reused as we scroll through the list.
     */

    private class StockCellHolder {
        private TextView txtIndex;
        private TextView txtSymbol;
        private TextView txtMarket;
        private TextView txtRatio;
        private Button btnBuy;
        private Button btnSell;
        private Button btnViewDetail;
    }
}
