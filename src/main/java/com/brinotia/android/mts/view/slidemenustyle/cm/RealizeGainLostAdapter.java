/*
 * Binds a list of realized gain and loss records, one trade per row, into recycled cells through a
 * private view holder. A flag chooses whether two of the columns show the up or the down quantity
 * and value, and a tapped row is remembered and highlighted. loadData swaps the list. Neither
 * loadData nor toggling the flag redraws by itself, so callers follow either one with
 * notifyDataSetChanged.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.FO_CM_RGRL_GetRealizeGainLossDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class RealizeGainLostAdapter extends BaseAdapter

{
    private ArrayList<FO_CM_RGRL_GetRealizeGainLossDTO> dataDto;

    private LayoutInflater mInflater;

    /**
     * Starts true, and changeShowUpValue flips it. Going from true to false makes bound rows show
     * downQuantity and downValue in the same two cells.
     */
    private boolean showUpValue;

    public RealizeGainLostAdapter(Context context,
            ArrayList<FO_CM_RGRL_GetRealizeGainLossDTO> data) {
        this.dataDto = data;

        this.mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        showUpValue = true;

    }

    public void changeShowUpValue() {
        showUpValue = !showUpValue;
    }

    public boolean getShowUpValue() {
        return showUpValue;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return dataDto == null ? 0 : dataDto.size();
    }

    @Override
    public Object getItem(int i) {
        return dataDto.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class ViewHolder {
        private LinearLayout rootCell;
        private TextView tradeDate;
        private TextView symbol;
        private TextView tradingType;
        private TextView upQuantity;
        private TextView upValue;
        private TextView prevQuantity;
        private TextView averageBuyPrice;
        private TextView sellValue;
        private TextView fee;
        private TextView gainLoss;

    }

    /**
     * -1 means no row is highlighted. A row tap sets it and nothing here resets it, so after
     * loadData the highlight stays on the same position.
     */
    private int itemIndex = -1;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Only a freshly inflated cell gets a new holder; recycled cells keep theirs in the tag.
        if (view == null) {
            view = this.mInflater.inflate(R.layout.fo_cm_rgrl_realize_gain_lost_list_cell,viewGroup, false);

            ViewHolder itemViewHolder = new ViewHolder();
            itemViewHolder.rootCell = (LinearLayout) view.findViewById(R.id.rgrl_root_cell);
            itemViewHolder.tradeDate = (TextView) view
                    .findViewById(R.id.rgrl_tradeDate);
            itemViewHolder.symbol = (TextView) view.findViewById(R.id.rgrl_symbol);
            itemViewHolder.tradingType = (TextView) view.findViewById(R.id.rgrl_tradingType);
            itemViewHolder.upQuantity = (TextView) view.findViewById(R.id.rgrl_upQuantity);
            itemViewHolder.upValue = (TextView) view.findViewById(R.id.rgrl_upValue);
            itemViewHolder.prevQuantity = (TextView) view.findViewById(R.id.rgrl_prevQuantity);
            itemViewHolder.averageBuyPrice = (TextView) view.findViewById(R.id.rgrl_averageBuyPrice);
            itemViewHolder.sellValue = (TextView) view.findViewById(R.id.rgrl_sellValue);
            itemViewHolder.fee = (TextView) view.findViewById(R.id.rgrl_fee);
            itemViewHolder.gainLoss = (TextView) view.findViewById(R.id.rgrl_gainLoss);

            view.setTag(itemViewHolder);
        }

        ViewHolder itemHolder = (ViewHolder) view.getTag();

        FO_CM_RGRL_GetRealizeGainLossDTO item = dataDto.get(position);

        // Any exception from formatting the date is swallowed so the rest of the row still binds.
        // The date cell then keeps its earlier text.
        try {
			itemHolder.tradeDate.setText(Utils.getStringFormatDateTime(
					item.tradeDate, ""));
		} catch (Exception E) {

		}

        /** update background color */
        if (position % 2 == 0) {
            itemHolder.rootCell
                    .setBackgroundResource(R.drawable.row_4_cell_state);
        } else {
            itemHolder.rootCell
                    .setBackgroundResource(R.drawable.row_3_cell_state);
        }

        itemHolder.symbol.setText(item.symbol);

        String tradingType = Utils.getRGRLTradingType(item.tradingType);
        itemHolder.tradingType.setText(tradingType);

        // Both branches write the same two TextViews, so only their contents follow the flag.
        if (showUpValue) {
            itemHolder.upQuantity.setText(Utils.formatStockVolume(item.upQuantity));
            itemHolder.upValue.setText(Utils.formatStockVolume(item.upValue));
        } else {
            itemHolder.upQuantity.setText(Utils.formatStockVolume(item.downQuantity));
            itemHolder.upValue.setText(Utils.formatStockVolume(item.downValue));
        }

        // Previous quantity, average price, sell value and fee share the dong-unit price format,
        // while gain and loss uses the volume format.
        itemHolder.prevQuantity.setText(Utils.formatStockPriceWithDongUnit(item.prevQuantity));
        itemHolder.averageBuyPrice.setText(Utils.formatStockPriceWithDongUnit(item.averageBuyPrice));
        itemHolder.sellValue.setText(Utils.formatStockPriceWithDongUnit(item.sellValue));
        itemHolder.fee.setText(Utils.formatStockPriceWithDongUnit(item.fee));
        itemHolder.gainLoss.setText(Utils.formatStockVolume(item.gainLoss));

        /**
         * update background cell state
         */
        if (position == this.itemIndex) {
            // This is set after the stripe, so the selected row's plain color replaces its
            // alternating drawable.
            itemHolder.rootCell.setBackgroundResource(R.color.listview_bg_color_selected);
        }

        // A tap stores this row's position and rebinds all rows, so the highlight moves to the
        // tapped row.
        itemHolder.rootCell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                itemIndex = position;
                notifyDataSetChanged();

            }
        });

        return view;
    }

    /**
     * position is not used; the string depends only on value, formatted as a price.
     */
    private String toString(int position, double value) {
        return Utils.formatStockPrice(value);
    }

    /**
     * position is not used; the string depends only on value, formatted as a volume.
     */
    private String toStringDontHasDecimal(int position, double value) {
        return Utils.formatStockVolume(value);
    }

    /**
     * Replaces the list reference without redrawing, so the caller triggers notifyDataSetChanged.
     * A null list shows no rows.
     */
    public void loadData(
            ArrayList<FO_CM_RGRL_GetRealizeGainLossDTO> fO_CO_OrdersDTO) {
        this.dataDto = fO_CO_OrdersDTO;
    }

}
