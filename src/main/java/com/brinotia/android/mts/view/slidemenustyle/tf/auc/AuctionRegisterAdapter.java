/*
 * Builds the rows of the auctions list used for registration. getData reads the list from
 * TradingManager each time instead of keeping a copy, so a caller refreshes the rows by storing a
 * new list there and calling notifyDataSetChanged. getView reuses rows through ViewHolder and
 * highlights the row at selectedIndex, alternating two backgrounds for the others. It fills each
 * row with the number, company name, capital, volume, register date and a status label. Tapping
 * the name opens a popup with the full text.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.auc;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_AUC_Get_Auction_ListDTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.component.ActionItem;
import com.brinotia.android.mts.view.component.QuickAction;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class AuctionRegisterAdapter extends MTSBaseAdapter<FO_TF_OE_AUC_Get_Auction_ListDTO> {
    /**
     * -1 means no row is selected. An index points into the current list only, so it must be reset
     * when that list is replaced.
     */
    private int selectedIndex = -1;
    @Override
    protected ArrayList<FO_TF_OE_AUC_Get_Auction_ListDTO> getData() {
        return TradingManager.getInstance().getAuctionDTOSForReg();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Turns the numeric register status into a label: 1 registered, 0 not registered, 2 canceled,
     * 3 the canceling string. Any other value gives an empty label.
     */
    private String getAucStatus(int status) {
        switch (status) {
            case 1:
                return MTSHelper.context.getString(R.string.tf_oe_auc_registered);
            case 0:
                return MTSHelper.context.getString(R.string.MT_Not_Register);
            case 2:
                return MTSHelper.context.getString(R.string.MT_Canceled);
            case 3:
                return MTSHelper.context.getString(R.string.mts_trading_order_searching_canceling_button);
            default:
                return "";
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.tf_oe_auc_reg_list_row, parent, false);
            holder.rootCell = (LinearLayout) rowView.findViewById(R.id.tf_oe_auc_reg_rootCell);
            holder.tf_oe_auc_no = (TextView) rowView.findViewById(R.id.tf_oe_auc_no);
            holder.tf_oe_auc_agent = (TextView) rowView.findViewById(R.id.tf_oe_auc_agent);
            holder.tf_oe_auc_charterCapital = (TextView) rowView.findViewById(R.id.tf_oe_auc_charterCapital);
            holder.tf_oe_auc_volume = (TextView) rowView.findViewById(R.id.tf_oe_auc_volume);
            holder.tf_oe_auc_createdDate = (TextView) rowView.findViewById(R.id.tf_oe_auc_createdDate);
            holder.tf_oe_auc_registerStatus = (TextView) rowView.findViewById(R.id.tf_oe_auc_registerStatus);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Selection overrides striping. With selectedIndex 2, row 2 gets the selected color, row 3
        // gets row_3_cell_state and row 4 gets row_4_cell_state.
        if (position == selectedIndex) {
            holder.rootCell.setBackgroundColor(MTSHelper.context.getResources().getColor(R.color.listview_bg_color_selected));
        } else if (position % 2 == 0) {
            holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
        } else {
            holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
        }
        final FO_TF_OE_AUC_Get_Auction_ListDTO item = getItemByPosition(position);
        if (item != null) {
            try {
                // Shows a 1-based row number, so position 0 displays as "1".
                holder.tf_oe_auc_no.setText((position + 1) + "");
                // The name is shortened to 35 characters for the cell. The popup below shows it in
                // full.
                holder.tf_oe_auc_agent.setText(Utils.getShortString(item.companyName, 35));
                // holder is assigned in two branches, so it is not effectively final and the
                // anonymous listener cannot capture it directly.
                ViewHolder finalHolder = holder;
                // The listener is replaced on every bind, so a recycled row's click always uses
                // the item bound last. The popup is created on each click and kept on the holder.
                holder.tf_oe_auc_agent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // An empty company name opens no popup.
                        if (!item.companyName.equals("")) {
                            finalHolder.popupQuickAction = new QuickAction(MTSHelper.context, 1);

                            ActionItem nextItem = new ActionItem(1, item.companyName, null);

                            finalHolder.popupQuickAction.addActionItem(nextItem);

                            finalHolder.popupQuickAction.show(finalHolder.tf_oe_auc_agent);
                        }
                    }
                });

                holder.tf_oe_auc_charterCapital.setText(Utils.formatAsStockVolume(item.charterCapital));
                holder.tf_oe_auc_volume.setText(Utils.formatAsStockVolume(item.volume));
                // Takes fixed slices of registerDate: characters 0 to 7 as the date and 9 to 14 as
                // the time, skipping index 8. A string shorter than 15 characters throws and lands
                // in the catch below.
                holder.tf_oe_auc_createdDate.setText(Utils.getStringFormatDateTime(item.registerDate.substring(0, 8), item.registerDate.substring(9, 15)));
                // The status is cast to int so it can drive the switch in getAucStatus.
                holder.tf_oe_auc_registerStatus.setText(getAucStatus((int) item.registerStatus));
            } catch (Exception ex) {
                Log.e("AuctionRegisterAdapter", ex.toString());
            }
        }
        return rowView;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    class ViewHolder {
        LinearLayout rootCell;
        TextView tf_oe_auc_no;
        TextView tf_oe_auc_agent;
        TextView tf_oe_auc_charterCapital;
        TextView tf_oe_auc_volume;
        TextView tf_oe_auc_createdDate;
        TextView tf_oe_auc_registerStatus;
        QuickAction popupQuickAction;
    }


}
