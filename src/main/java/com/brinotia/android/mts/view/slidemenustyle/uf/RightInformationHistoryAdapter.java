/*
 * Lists rights-registration history or status rows, one per DTO, with alternating backgrounds and
 * formatted dates, volumes and a status message. The two public flags pick which DTO fields fill
 * two pairs of columns. showUpValue selects rightRate and price instead of newShareCode and
 * volume, and showDownValue selects compUnitNew and compUnitConfirm instead of amount and
 * realAmount. The flags are read on each getView call, so they take effect only for rows drawn
 * after they change.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetHistoryOrStatusDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class RightInformationHistoryAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO> dataDto;

    public int dataId = -1;

    /**
     * Both start false, so by default the second choice of fields is shown in each pair.
     */
    public boolean showDownValue;
    public boolean showUpValue;


    private String txtContent = "";
    private String txtReason = "";
    private int valueSelected = -1;

    public RightInformationHistoryAdapter(Context context, ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO> dto) {
        this.dataDto = dto;
        mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Application.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list reference only; rows update when the list view next redraws.
     */
    public void loadData(ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO> dto) {
        this.dataDto = dto;
    }

    /**
     * A null list counts as zero rows.
     */
    public int getCount() {
        if (dataDto == null)
            return 0;
        return dataDto.size();
    }

    public Object getItem(int position) {
        return dataDto.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    private class ViewHolderRightInfoHis {
        private TextView stockCode;
        private TextView executedRate;
        private TextView offeringPrice;
        private TextView requestTime;
        private TextView closedDate;
        private TextView deadlineToRegister;
        private TextView rightStockUnitsBuy;
        private TextView registeredUnits;
        private TextView rightStockStatus;

        private LinearLayout rootCell;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolderRightInfoHis viewHolder;

        // Views are inflated only when none is recycled; otherwise the holder comes from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fo_uf_rir_status_list_cell, null);
            viewHolder = new ViewHolderRightInfoHis();
            viewHolder.rootCell = (LinearLayout) convertView.findViewById(R.id.fo_uf_rir_status_rootCell);
            viewHolder.requestTime = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_Request_Time);
            viewHolder.stockCode = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_StockCode);
            viewHolder.executedRate = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_Executed_Rate);
            viewHolder.offeringPrice = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_Offering_Price);
            viewHolder.closedDate = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_Closed_Date);
            viewHolder.deadlineToRegister = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_Deadline_To_Register);
            viewHolder.rightStockUnitsBuy = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_Right_Stock_Units_Buy);
            viewHolder.registeredUnits = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_Registered_Units);
            viewHolder.rightStockStatus = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_Right_Stock_status);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderRightInfoHis) convertView.getTag();
        }
        // Set on every call, not only at inflation, because a recycled view can move between even
        // and odd positions.
        if (position % 2 == 0) { // 0, 2, 4, 6...
            viewHolder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
        } else { // 1, 3, 5, 7,...
            viewHolder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
        }

        final FO_UF_RIR_GetHistoryOrStatusDTO item = dataDto.get(position);


        viewHolder.requestTime.setText(Utils.getStringFormatDateTime(item.rightDate, ""));
        viewHolder.stockCode.setText(item.symbol);

        // status is narrowed to int for the message lookup.
        viewHolder.rightStockStatus.setText(Utils.getRIRStatusMsg(MTSHelper.context, (int) item.status));
        // With showUpValue the rate and price columns get rightRate and price; otherwise the same
        // two views show newShareCode and volume. Both numeric values pass through
        // formatAsStockVolume.
        if (showUpValue == true) {
            viewHolder.executedRate.setText(item.rightRate);
            viewHolder.offeringPrice.setText(Utils.formatAsStockVolume(item.price));
        } else {
            viewHolder.executedRate.setText(item.newShareCode);
            viewHolder.offeringPrice.setText(Utils.formatAsStockVolume(item.volume));
        }

        // When the date is null the text is cleared, so a recycled row does not keep the date
        // from the row it last held.
        if (item.closeDate != null) {
            viewHolder.closedDate.setText(Utils.getStringFormatDateTime(item.closeDate, ""));
        } else {
            viewHolder.closedDate.setText("");
        }
        // Shows registerDate; the text is cleared when it is null.
        if (item.registerDate != null) {
            viewHolder.deadlineToRegister.setText(Utils.getStringFormatDateTime(item.registerDate, ""));
        } else {
            viewHolder.deadlineToRegister.setText("");
        }

        // With showDownValue the unit columns get compUnitNew and compUnitConfirm; otherwise they
        // get amount and realAmount. Each branch sets both views, so a recycled row never keeps
        // values from its previous item.
        if (showDownValue == true) {
            viewHolder.rightStockUnitsBuy.setText(Utils.formatAsStockVolume(item.compUnitNew));
            viewHolder.registeredUnits.setText(Utils.formatAsStockVolume(item.compUnitConfirm));
        } else {
            viewHolder.rightStockUnitsBuy.setText(Utils.formatAsStockVolume(item.amount));
            viewHolder.registeredUnits.setText(Utils.formatAsStockVolume(item.realAmount));
        }
        return convertView;
    }
}
