package com.brinotia.android.mts.view.slidemenustyle.tf.auc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_Get_Reg_Auction_ListDTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Rows of auction registrations; they come from the list TradingManager holds, which the status
 * and history screens fill after each search.
 */
public class AuctionHistoryAdapter extends MTSBaseAdapter<FO_TF_OE_AUC_Get_Reg_Auction_ListDTO> {
    /** -1 means no row is selected. */
    private int selectedIndex = -1;

    @Override
    public ArrayList<FO_TF_OE_AUC_Get_Reg_Auction_ListDTO> getData() {
        // The list is fetched from TradingManager on every call rather than kept here, so the rows
        // follow whatever list the status and history screens last stored.
        return TradingManager.getInstance().getAuctionDTOS();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a new row is inflated and its views cached in a ViewHolder tag only
        // when no old row is passed in.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.tf_oe_auc_his_list_row, parent, false);
            holder.rootCell = (LinearLayout) convertView.findViewById(R.id.tf_oe_auc_his_rootCell);
            holder.no = (TextView) convertView.findViewById(R.id.tf_oe_auc_his_no);
            holder.company = (TextView) convertView.findViewById(R.id.tf_oe_auc_his_company);
            holder.registerDate = (TextView) convertView.findViewById(R.id.tf_oe_auc_his_registerDate);
            holder.status = (TextView) convertView.findViewById(R.id.tf_oe_auc_his_status);
            holder.remark = (TextView) convertView.findViewById(R.id.tf_oe_auc_his_remark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every branch sets a background because a recycled row keeps its old one. Selection wins
        // over the two alternating stripes.
        if (position == selectedIndex) {
            holder.rootCell.setBackgroundColor(MTSHelper.context.getResources().getColor(R.color.listview_bg_color_selected));
        } else if (position % 2 == 0) {
            holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
        } else {
            holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
        }

        FO_TF_OE_AUC_Get_Reg_Auction_ListDTO dto = getItemByPosition(position);
        if (dto != null) {
            // The row number is 1-based: position 0 shows "1".
            holder.no.setText(String.valueOf(position + 1));
            holder.company.setText(dto.companyName == null ? "" : dto.companyName);
            // registerDate is "yyyyMMdd HHmmss"; anything shorter is shown as it came.
            String date = dto.registerDate == null ? "" : dto.registerDate;
            if (date.length() >= 15) {
                // Characters 0 to 7 hold the date and 9 to 14 the time. Index 8, the separator, is
                // skipped.
                date = Utils.getStringFormatDateTime(date.substring(0, 8), date.substring(9, 15));
            }
            holder.registerDate.setText(date);
            holder.status.setText(Utils.getAucStatus(dto.status));
            holder.remark.setText(dto.remark == null ? "" : dto.remark);
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout rootCell;
        TextView no, company, registerDate, status, remark;
    }
}
