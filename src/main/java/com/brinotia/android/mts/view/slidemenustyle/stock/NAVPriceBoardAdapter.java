/*
 * Supplies list rows for a fund NAV board. It pulls the NAV entries held by TradingManager, drops
 * those whose status is "2", and binds each remaining entry's fund code, dates, fee ranges and
 * asset figures into a recycled cell view. One selected row index is kept here; it sets that row's
 * background and decides what getSelectedItem returns. The filtered list is rebuilt on each
 * getData call rather than stored, so any index a caller sets refers to positions in that filtered
 * list.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_NAVL_GetInfoDTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Adapter showing the fund NAV information list on the NAV price board.
 *
 */
public class NAVPriceBoardAdapter extends MTSBaseAdapter<FO_TF_SQ_NAVL_GetInfoDTO> {

    /**
     * Index into the filtered list of the row the user picked; -1 means no row is selected, and
     * then getSelectedItem returns null.
     */
    private int selectedIndex = -1;
    LayoutInflater mInflater;

    /**
     * Holds the cell's root layout and its eleven text views so that a recycled row is rebound
     * without repeating findViewById.
     */
    class ViewHolder {
        LinearLayout rootCell;

        TextView fundCode;
        TextView valuationDate;
        TextView publishFee;
        TextView repurchaseFee;
        TextView valuationDayAsset;
        TextView valuationDayAssetBefore;
        TextView assetVolatilityBefore;
        TextView assetVolatilityMax;
        TextView assetVolatilityMin;
        TextView timeClosedRecord;
        TextView nextTraddingDate;
    }

    public NAVPriceBoardAdapter() {
        super();

        mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Builds a new list on every call by copying the shared NAV entries except those whose status
     * equals "2"; for example, entries with statuses "1", "2", "1" give a two-item list. Each
     * entry's status is the receiver of equals, so it must be non-null.
     */
    @Override
    protected ArrayList<FO_TF_SQ_NAVL_GetInfoDTO> getData() {
        ArrayList<FO_TF_SQ_NAVL_GetInfoDTO> d = TradingManager.getInstance().getNavInfo();

        // skip entries with status "2"
        ArrayList<FO_TF_SQ_NAVL_GetInfoDTO> data = new ArrayList<FO_TF_SQ_NAVL_GetInfoDTO>();
        for (FO_TF_SQ_NAVL_GetInfoDTO item : d) {
            if (!item.status.equals("2")) {
                data.add(item);
            }
        }
        return data;
    }

    /**
     * Only stores the index; the highlight is redrawn once notifyDataSetChanged is called
     * afterwards, as the fragment's click handlers do.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Re-runs getData and indexes into it, so the result reflects the current shared NAV list, and
     * the stored index must still be below that list's size.
     */
    public FO_TF_SQ_NAVL_GetInfoDTO getSelectedItem() {
        return selectedIndex != -1 ? (FO_TF_SQ_NAVL_GetInfoDTO) getData().get(selectedIndex) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.nav_price_board_list_cell, parent, false);

            holder.rootCell = (LinearLayout) convertView.findViewById(R.id.nav_rootCell);

            holder.fundCode = (TextView) convertView.findViewById(R.id.nav_fundCode);
            holder.valuationDate = (TextView) convertView.findViewById(R.id.nav_valuationDate);
            holder.publishFee = (TextView) convertView.findViewById(R.id.nav_publishFee);
            holder.repurchaseFee = (TextView) convertView.findViewById(R.id.nav_repurchaseFee);
            holder.valuationDayAsset = (TextView) convertView.findViewById(R.id.nav_valuationDayAsset);
            holder.valuationDayAssetBefore = (TextView) convertView.findViewById(R.id.nav_valuationDayAssetBefore);
            holder.assetVolatilityBefore = (TextView) convertView.findViewById(R.id.nav_assetVolatilityBefore);
            holder.assetVolatilityMax = (TextView) convertView.findViewById(R.id.nav_assetVolatilityMax);
            holder.assetVolatilityMin = (TextView) convertView.findViewById(R.id.nav_assetVolatilityMin);
            holder.timeClosedRecord = (TextView) convertView.findViewById(R.id.nav_timeClosedRecord);
            holder.nextTraddingDate = (TextView) convertView.findViewById(R.id.nav_nextTraddingDate);

            convertView.setTag(holder);
        } else {
            // When convertView is not null, we can reuse it directly, there is
            // no need
            // to re-inflate it. We only inflate a new View when the
            // convertView
            // supplied by ListView is null.

            holder = (ViewHolder) convertView.getTag();
        }

        // A selected row takes a solid highlight colour, and other rows alternate drawables by
        // parity: position 2 gets row_4_cell_state and position 3 gets row_3_cell_state. Every
        // branch sets a background because a recycled view may still carry a previous row's
        // highlight.
        if (position == selectedIndex) {
            holder.rootCell.setBackgroundColor(MTSHelper.getColor(R.color.listview_bg_color_selected));
        } else if (position % 2 == 0) {
            holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
        } else {
            holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
        }

        FO_TF_SQ_NAVL_GetInfoDTO dto = getItemByPosition(position);
        holder.fundCode.setText(dto.fundCode);

        // Only the first eight characters of the date string are formatted, so the field must hold
        // at least eight characters; anything after them is dropped. The same holds for the two
        // dates below.
        holder.valuationDate.setText(Utils.getStringFormatDateTime(dto.valuationDate.substring(0, 8), ""));

        // Each fee range is shown as "from - to", with both bounds formatted as volumes.
        holder.publishFee.setText(Utils.formatAsStockVolume(dto.publishFeeFrom) + " - " +
            Utils.formatAsStockVolume(dto.publishFeeTo));

        holder.repurchaseFee.setText(Utils.formatAsStockVolume(dto.repurchaseFeeFrom) + " - " +
            Utils.formatAsStockVolume(dto.repurchaseFeeTo));

        holder.valuationDayAsset.setText(Utils.formatAsStockVolume(dto.valuationDayAsset));
        holder.valuationDayAssetBefore.setText(Utils.formatAsStockVolume(dto.valuationDayAssetBefore));
        holder.assetVolatilityBefore.setText(Utils.formatAsStockVolume(dto.assetVolatilityBefore));
        holder.assetVolatilityMax.setText(Utils.formatAsStockVolume(dto.assetVolatilityMax));
        holder.assetVolatilityMin.setText(Utils.formatAsStockVolume(dto.assetVolatilityMin));

        holder.timeClosedRecord.setText(Utils.getStringFormatDateTime(dto.timeClosedRecord.substring(0, 8), ""));

        holder.nextTraddingDate.setText(Utils.getStringFormatDateTime(dto.nextTraddingDate.substring(0, 8), ""));

        // Return the View you just created
        return convertView;
    }

}
