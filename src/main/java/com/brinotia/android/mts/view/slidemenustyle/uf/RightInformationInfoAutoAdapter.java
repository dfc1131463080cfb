/*
 * Binds auto-registration right records to a ListView, using the same holder-and-tag recycling as
 * the other list adapters. Each row's xType picks one of two column sets: types 1 and 2 fill
 * Rate2, the new share code and the new units, and any other type fills Rate1 and an amount. The
 * columns of the set not chosen are blanked. Rows are striped by position, and the row at
 * itemIndex gets the selected colour. No click handling is attached.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetRightInfoDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Right information (auto registration) adapter for ListView
 * 
 */
public class RightInformationInfoAutoAdapter extends BaseAdapter {

    /**
     * inflater for inflate list cell view
     */
    private LayoutInflater mInflater;

    /**
     * May be null, in which case getCount reports no rows.
     */
    private ArrayList<FO_UF_RIR_GetRightInfoDTO> dataDto;

    /**
     * Takes the inflater from MTSHelper.context, which must already be set.
     */
    public RightInformationInfoAutoAdapter(ArrayList<FO_UF_RIR_GetRightInfoDTO> dataDto) {
        this.dataDto = dataDto;
        mInflater = (LayoutInflater) MTSHelper.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Set data for search
     *
     * @param dataDto
     */
    public void setData(ArrayList<FO_UF_RIR_GetRightInfoDTO> dataDto) {
        // Swaps the reference only. The caller must call notifyDataSetChanged for the list to
        // redraw.
        this.dataDto = dataDto;
    }

    public ArrayList<FO_UF_RIR_GetRightInfoDTO> getDataDto() {
        return dataDto;
    }

    @Override
    public int getCount() {
        return dataDto == null ? 0 : dataDto.size();
    }

    @Override
    public Object getItem(int position) {
        return dataDto.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the row id.
        return position;
    }

    /**
     * Caches one cell's child views. The holder is stored in the cell's tag, so a recycled view
     * skips the lookups.
     */
    private class ViewHolderRightInfo {

        private LinearLayout rootCellLayout;
        private TextView RIR_StockCode;
        private TextView RIR_Initial_Stock_Units;
        private TextView RIR_Executed_Rate1;
        private TextView RIR_Amount;
        private TextView RIR_Executed_Rate2;
        private TextView RIR_Right_Stock_Short_Buy;
        private TextView RIR_Right_Stock_Units;
        private TextView RIR_Closed_Date;
        private TextView RIR_ExpectedDate;

    }

    /**
     * Starts at -1, which matches no position.
     */
    private int itemIndex = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolderRightInfo holder;
        // The layout is inflated and looked up only when no recycled view is supplied. Otherwise
        // the holder is read back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.fo_uf_rir_right_information_info_list_cell_auto_reg, null);
            holder = new ViewHolderRightInfo();
            holder.rootCellLayout = (LinearLayout) convertView.findViewById(R.id.fo_uf_rir_right_information_info_list_cell_auto_regRootCell);
            holder.RIR_StockCode = (TextView) convertView.findViewById(R.id.RIR_StockCode);
            holder.RIR_Initial_Stock_Units = (TextView) convertView.findViewById(R.id.RIR_Initial_Stock_Units);
            holder.RIR_Executed_Rate1 = (TextView) convertView.findViewById(R.id.RIR_Executed_Rate1);
            holder.RIR_Amount = (TextView) convertView.findViewById(R.id.RIR_Amount);
            holder.RIR_Executed_Rate2 = (TextView) convertView.findViewById(R.id.RIR_Executed_Rate2);
            holder.RIR_Right_Stock_Short_Buy = (TextView) convertView.findViewById(R.id.RIR_Right_Stock_Short_Buy);
            holder.RIR_Right_Stock_Units = (TextView) convertView.findViewById(R.id.RIR_Right_Stock_Units);
            holder.RIR_Closed_Date = (TextView) convertView.findViewById(R.id.RIR_Closed_Date);
            holder.RIR_ExpectedDate = (TextView) convertView.findViewById(R.id.RIR_ExpectedDate);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolderRightInfo) convertView.getTag();
        }

        FO_UF_RIR_GetRightInfoDTO rirDtO = dataDto.get(position);
        // Even positions use row_4 and odd positions use row_3. The stripe is set on every bind,
        // so leftover highlight colour from a recycled view is cleared.
        if (position % 2 == 0)
            holder.rootCellLayout.setBackgroundResource(R.drawable.row_4_cell_state);
        else
            holder.rootCellLayout.setBackgroundResource(R.drawable.row_3_cell_state);

        //Set data on display
        holder.RIR_StockCode.setText(rirDtO.symbol);
        // volume is shown whatever the xType.
        holder.RIR_Initial_Stock_Units.setText(Utils.formatAsStockVolume(rirDtO.volume));

        // right types 1 and 2 show the new share code and units instead of an amount
        if (rirDtO.xType == 1 || rirDtO.xType == 2) {
            // Only the xType 1/2 fields are filled here; Rate1/Amount are cleared so a reused
            // cell does not keep values from a row of the other type.
            holder.RIR_Executed_Rate1.setText("");
            holder.RIR_Amount.setText("");
            holder.RIR_Executed_Rate2.setText(rirDtO.ownRate);
            holder.RIR_Right_Stock_Short_Buy.setText(rirDtO.newShareCode);
            holder.RIR_Right_Stock_Units.setText(Utils.formatAsStockVolume(rirDtO.compUnitNew));


        } else {
            // This branch handles any xType other than 1 or 2. For example, xType 3 shows ownRate
            // in Rate1 and a formatted compAmt in Amount, and blanks the three type 1/2 columns.
            holder.RIR_Executed_Rate2.setText("");
            holder.RIR_Right_Stock_Short_Buy.setText("");
            holder.RIR_Right_Stock_Units.setText("");
            holder.RIR_Executed_Rate1.setText(rirDtO.ownRate);
            holder.RIR_Amount.setText(Utils.formatAsStockVolume(rirDtO.compAmt));
        }

        // closeDate is formatted without a null check, unlike rightDate below.
        holder.RIR_Closed_Date.setText(Utils.getStringFormatDateTime(rirDtO.closeDate, ""));
        // A null rightDate clears the cell, so a recycled view does not show an older date.
        if (rirDtO.rightDate != null)
            holder.RIR_ExpectedDate.setText(Utils.getStringFormatDateTime(rirDtO.rightDate, ""));
        else
            holder.RIR_ExpectedDate.setText("");

        // This check comes last, so the selected colour overrides the stripe for the row at
        // itemIndex.
        if (position == itemIndex) {
            holder.rootCellLayout.setBackgroundResource(R.color.listview_bg_color_selected);
        }

        return convertView;
    }


}
