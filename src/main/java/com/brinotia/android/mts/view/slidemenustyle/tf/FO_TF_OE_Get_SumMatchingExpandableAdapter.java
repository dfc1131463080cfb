/*
 * Adapts a list of accounts for an ExpandableListView: each group is one account, and its children
 * are per-symbol matched totals taken from detailList. getGroupView and getChildView inflate a new
 * view on every call and ignore convertView, so the holders are filled but never stored as tags.
 * setData swaps the group list, and the caller must call notifyDataSetChanged afterwards. Group
 * ids come from positions, child ids combine the group and child positions, and no child can be
 * selected.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.FO_TF_OE_Get_SumMatchingDTO;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_Get_SumMatchingDetailDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_TF_OE_Get_SumMatchingExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Must be non-null, and each DTO's detailList must be non-null, because the count and lookup
     * methods dereference both without checks.
     */
    private ArrayList<FO_TF_OE_Get_SumMatchingDTO> groups;

    private Context mContext;

    public FO_TF_OE_Get_SumMatchingExpandableAdapter(ArrayList<FO_TF_OE_Get_SumMatchingDTO> groups) {
        this.groups = groups;
        // Inflation and string lookups use the shared MTSHelper.context instead of a context
        // passed in by the caller.
        mContext = MTSHelper.context;
    }

    public void setData(ArrayList<FO_TF_OE_Get_SumMatchingDTO> groups) {
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the child rows from the group's detailList; a null detailList throws here.
        return groups.get(groupPosition).detailList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).detailList.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Joins the group position, "000" and the child position as text, then parses the result.
        // For example, group 2 and child 15 give "2000015", which is 2000015, and group 0 gives
        // just the child position. If parsing fails, for instance because the text is too long for
        // a long, the id falls back to the child position.
        long id = childPosition;
        try {
            String childPos = String.valueOf(groupPosition) + "000" + String.valueOf(childPosition);
            id = Long.parseLong(childPos);
        } catch (Exception ex) {

        }
        return id;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A new row is inflated on every call with a null parent, so convertView is never reused.
        LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GroupViewHolder groupViewHolder = new GroupViewHolder();
        FO_TF_OE_Get_SumMatchingDTO group = (FO_TF_OE_Get_SumMatchingDTO) getGroup(groupPosition);
        int layoutID = R.layout.sum_matching_list_group_layout;
        convertView = infalInflater.inflate(layoutID, null);
        groupViewHolder.txtName = (TextView) convertView.findViewById(R.id.total_asset_expand_list_group_layout_name);
        groupViewHolder.txtValue = (TextView) convertView.findViewById(R.id.total_asset_expand_list_group_layout_value);
        groupViewHolder.iconArrow = (ImageView) convertView.findViewById(R.id.total_asset_expand_list_group_layout_image);

        // An expanded group gets arrow_rotate and a collapsed one gets arrow_active.
        if (true == isExpanded) {
            groupViewHolder.iconArrow.setBackgroundResource(R.drawable.arrow_rotate);
        } else {
            groupViewHolder.iconArrow.setBackgroundResource(R.drawable.arrow_active);
        }

        // A group with no details gets arrow_rotate whatever its expanded state.
        if (group.detailList.size() == 0) {
            groupViewHolder.iconArrow.setBackgroundResource(R.drawable.arrow_rotate);
        }
        groupViewHolder.iconArrow.setVisibility(View.GONE);
        // The label is the sum_matching_account_no string, a space, and the account number.
        groupViewHolder.txtName.setText(mContext.getString(R.string.sum_matching_account_no) + " " + group.accountNo);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        LayoutInflater infalInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final FO_TF_OE_Get_SumMatchingDetailDTO dto = (FO_TF_OE_Get_SumMatchingDetailDTO) getChild(groupPosition, childPosition);
        ChildViewHolder childViewHolder = new ChildViewHolder();
        // Inflating against the parent with attachToRoot false keeps the row's layout params from
        // the parent.
        convertView = infalInflater.inflate(R.layout.sum_matching_list_row, parent, false);
        childViewHolder.rootCell = (LinearLayout) convertView.findViewById(R.id.sum_matching_rootCell);
        childViewHolder.sum_matching_stock_symbol = (TextView) convertView.findViewById(R.id.sum_matching_stock_symbol);
        childViewHolder.sum_matching_total_matched_sell_vol = (TextView) convertView.findViewById(R.id.sum_matching_total_matched_sell_vol);
        childViewHolder.sum_matching_total_matched_sell_val = (TextView) convertView.findViewById(R.id.sum_matching_total_matched_sell_val);
        childViewHolder.sum_matching_total_matched_buy_vol = (TextView) convertView.findViewById(R.id.sum_matching_total_matched_buy_vol);
        childViewHolder.sum_matching_total_matched_buy_val = (TextView) convertView.findViewById(R.id.sum_matching_total_matched_buy_val);
        childViewHolder.sum_matching_avg_price = (TextView) convertView.findViewById(R.id.sum_matching_avg_price);
        childViewHolder.sum_matching_avg_price_sell = (TextView) convertView.findViewById(R.id.sum_matching_avg_price_sell);
        childViewHolder.sum_matching_total_bought_vol = (TextView) convertView.findViewById(R.id.sum_matching_total_bought_vol);
        childViewHolder.sum_matching_total_sold_vol = (TextView) convertView.findViewById(R.id.sum_matching_total_sold_vol);
        // Even children get row_4_cell_state and odd ones row_3_cell_state, so child 0 uses row_4.
        if (childPosition % 2 == 0)
            childViewHolder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
        else
            childViewHolder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);

        childViewHolder.sum_matching_stock_symbol.setText(dto.symbol);
        // Volumes, values and average prices all pass through formatAsStockVolume, so every
        // numeric column uses that same format.
        childViewHolder.sum_matching_total_matched_buy_vol.setText(Utils.formatAsStockVolume(dto.totalMatchedBuyVol));
        childViewHolder.sum_matching_total_matched_buy_val.setText(Utils.formatAsStockVolume(dto.totalMatchedBuyVal));
        childViewHolder.sum_matching_total_matched_sell_vol.setText(Utils.formatAsStockVolume(dto.totalMatchedSellVol));
        childViewHolder.sum_matching_total_matched_sell_val.setText(Utils.formatAsStockVolume(dto.totalMatchedSellVal));
        childViewHolder.sum_matching_avg_price.setText(Utils.formatAsStockVolume(dto.avgMatchedBuyPrice));
        childViewHolder.sum_matching_avg_price_sell.setText(Utils.formatAsStockVolume(dto.avgMatchedSellPrice));
        childViewHolder.sum_matching_total_bought_vol.setText(Utils.formatAsStockVolume(dto.totalBuyVolume));
        childViewHolder.sum_matching_total_sold_vol.setText(Utils.formatAsStockVolume(dto.totalSellVolume));
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        // Reports stable ids, which holds because both group ids and child ids are derived from
        // positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected, and the activity also consumes group taps, so nothing in
        // this list responds to taps.
        return false;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public static class GroupViewHolder {
        private TextView txtName;
        private TextView txtValue;
        private ImageView iconArrow;
    }

    public class ChildViewHolder {
        private LinearLayout rootCell;
        private TextView sum_matching_stock_symbol;
        private TextView sum_matching_total_matched_sell_vol;
        private TextView sum_matching_total_matched_sell_val;
        private TextView sum_matching_total_matched_buy_vol;
        private TextView sum_matching_total_matched_buy_val;
        private TextView sum_matching_avg_price;
        private TextView sum_matching_avg_price_sell;
        private TextView sum_matching_total_bought_vol;
        private TextView sum_matching_total_sold_vol;
        private TextView sum_matching_total_buy_vol;
        private TextView sum_matching_total_bought_waiting;
        private TextView sum_matching_total_bought_cancel;
        private TextView sum_matching_total_sold_waiting;
        private TextView sum_matching_total_sold_cancel;
    }

}
