/*
 * Renders the rows of the account-info change history list: the modify date, the change type, and
 * the old and new content. The rows come from AccountManager's history list, which
 * ChangeAccountInfoHistoryFragment replaces or extends before it refreshes the list. Cells are
 * recycled with a ViewHolder kept in each view's tag. Row backgrounds alternate by position.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.AccountManager;
import com.brinotia.android.mts.dto.account.FO_AM_CAI_ChangeAccountInfoHistoryDTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class ChangeAccountInfoHistoryAdapter extends MTSBaseAdapter<FO_AM_CAI_ChangeAccountInfoHistoryDTO>{
    @Override
    protected ArrayList<FO_AM_CAI_ChangeAccountInfoHistoryDTO> getData() {
        return AccountManager.getInstance().getChangeAccInfoHisDTOs();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when there is no recycled view. Otherwise the holder stored
        // in its tag saves the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.am_cai_change_account_info_history_list_cell, parent, false);
            holder = new ViewHolder();
            holder.rootCell = (LinearLayout) convertView.findViewById(R.id.am_cai_change_acc_info_his_rootCell);
            holder.am_cai_change_acc_info_his_modifyDate = (TextView)convertView.findViewById(R.id.am_cai_change_acc_info_his_modifyDate);
            holder.am_cai_change_acc_info_his_modifyType = (TextView)convertView.findViewById(R.id.am_cai_change_acc_info_his_modifyType);
            holder.am_cai_change_acc_info_his_oldContent = (TextView)convertView.findViewById(R.id.am_cai_change_acc_info_his_oldContent);
            holder.am_cai_change_acc_info_his_newContent = (TextView)convertView.findViewById(R.id.am_cai_change_acc_info_his_newContent);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The background is set on every call because recycled cells keep the previous one. For
        // example, position 0 gets row_4 and position 1 gets row_3.
        if (position % 2 == 0) {
            holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
        } else {
            holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
        }

        FO_AM_CAI_ChangeAccountInfoHistoryDTO item = getItemByPosition(position);

        // When the item is null the cell is returned with whatever texts it last showed.
        if (item != null) {
        	// A null modifyDate leaves the date text as it was, while the other three fields are
        	// always set.
        	if(item.modifyDate != null){
        		holder.am_cai_change_acc_info_his_modifyDate.setText(Utils.getStringFormatDateTime(item.modifyDate, ""));
        	}
        	holder.am_cai_change_acc_info_his_modifyType.setText(item.modifyType);
        	holder.am_cai_change_acc_info_his_oldContent.setText(item.oldContent);
        	holder.am_cai_change_acc_info_his_newContent.setText(item.newContent);
        }
        return convertView;
    }

    /**
     * Cached child views of one cell, created once per inflated view.
     */
    class ViewHolder {
    	LinearLayout rootCell;
    	TextView am_cai_change_acc_info_his_modifyDate;
    	TextView am_cai_change_acc_info_his_modifyType;
    	TextView am_cai_change_acc_info_his_oldContent;
    	TextView am_cai_change_acc_info_his_newContent;
    }
}
