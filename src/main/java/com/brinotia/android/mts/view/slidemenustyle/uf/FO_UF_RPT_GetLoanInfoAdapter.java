/*
 * Supplies an expandable list with loan report data: each group is a FO_UF_RPT_GetLoanInfo whose
 * loanType labels the header, and each child is one of its statements, shown with formatted dates
 * and amounts. Counts and items are read directly from the groups list on every call, so the list
 * and each group's statements must stay non-null while the list is shown. setData only swaps the
 * list and does not notify observers. Each row is freshly inflated, and the last child of a group
 * also shows that group's totals.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.FO_UF_RPT_GetLoanInfo;
import com.brinotia.android.mts.dto.trading.FO_UF_RPT_GetLoanInfoStatements;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_UF_RPT_GetLoanInfoAdapter extends BaseExpandableListAdapter {
    /**
     * Backing list for the adapter; each element's statements list supplies that group's children.
     */
    private ArrayList<FO_UF_RPT_GetLoanInfo> groups;
    /**
     * Context comes from MTSHelper.context when the adapter is built, not from the parent view,
     * and is only used to get a LayoutInflater.
     */
    private Context mContext;

    public FO_UF_RPT_GetLoanInfoAdapter(
            ArrayList<FO_UF_RPT_GetLoanInfo> groups) {
        super();
        this.groups = groups;
        mContext = MTSHelper.context;
    }

    /**
     * Replaces the list reference only; the list view won't refresh until notifyDataSetChanged is
     * called on this adapter.
     */
    public void setData(ArrayList<FO_UF_RPT_GetLoanInfo> groups) {
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with an empty statements list has no children, so it also shows no totals row.
        return groups.get(groupPosition).statements.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).statements.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Concatenates the positions with "000" between them and parses the result, e.g. group 3,
     * child 12 gives "3" + "000" + "12" = "300012", so the id is 300012.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        String r = groupPosition + "" + "000" + childPosition;
        long id = childPosition;
        // If the text is too long for a long (more than 19 digits, e.g. two nine-digit positions),
        // the parse fails silently and the id falls back to plain childPosition.
        try {
            id = Long.parseLong(r);
        } catch (Exception ex) {
        }
        return id;
    }

    /**
     * Ids come only from positions, so an id stays the same only while the data order is
     * unchanged.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // convertView is never reused, so every call inflates and fills a new header row.
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        GroupViewHolder holder = new GroupViewHolder();
        // Only loanType is read from the group for the header; its totals are shown in the child
        // rows instead.
        FO_UF_RPT_GetLoanInfo group = (FO_UF_RPT_GetLoanInfo) getGroup(groupPosition);

        View v = inflater.inflate(R.layout.uf_loan_info_list_group_row, null); // layout
        // for
        // the
        // group
        // row
        holder.txtName = (TextView) v
                .findViewById(R.id.uf_loan_info_list_group_row_name);
        holder.txtName.setText(group.loanType);

        return v;
    }

    /**
     * Holds the header's name TextView; it is filled and read within getGroupView only.
     */
    public static class GroupViewHolder {
        private TextView txtName;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // Like the header, each child row is inflated new on every call rather than recycled from
        // convertView.
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        FO_UF_RPT_GetLoanInfoStatements chil = (FO_UF_RPT_GetLoanInfoStatements) getChild(
                groupPosition, childPosition);
        ChildViewHolder holder = new ChildViewHolder();
        View v = inflater.inflate(R.layout.uf_loan_info_list_child_row, null);

        holder.uf_loan_info_list_child_normalRow = (LinearLayout) v.findViewById(R.id.uf_loan_info_list_child_normalRow);
        holder.uf_loan_info_list_child_totalRow = (LinearLayout) v.findViewById(R.id.uf_loan_info_list_child_totalRow);
        holder.uf_loan_info_list_child_splitBottom = (TextView) v
                .findViewById(R.id.uf_loan_info_list_child_splitBottom);

        holder.uf_loan_info_indentureId = (TextView) v
                .findViewById(R.id.uf_loan_info_indentureId);

        holder.uf_loan_info_fundingSource = (TextView) v
                .findViewById(R.id.uf_loan_info_fundingSource);

        holder.uf_loan_info_loanDate = (TextView) v
                .findViewById(R.id.uf_loan_info_loanDate);

        holder.uf_loan_info_matureDate = (TextView) v
                .findViewById(R.id.uf_loan_info_matureDate);

        holder.uf_loan_info_disbursementValue = (TextView) v
                .findViewById(R.id.uf_loan_info_disbursementValue);

        holder.uf_loan_info_liquidationValue = (TextView) v
                .findViewById(R.id.uf_loan_info_liquidationValue);

        holder.uf_loan_info_currentBalance = (TextView) v
                .findViewById(R.id.uf_loan_info_currentBalance);

        holder.uf_loan_info_payableInterestAndFee = (TextView) v
                .findViewById(R.id.uf_loan_info_payableInterestAndFee);

        holder.uf_loan_info_loanType = (TextView) v
                .findViewById(R.id.uf_loan_info_loanType);

        holder.uf_loan_info_accountRate = (TextView) v
                .findViewById(R.id.uf_loan_info_accountRate);

        holder.uf_loan_info_percentageInterestAndFee = (TextView) v
                .findViewById(R.id.uf_loan_info_percentageInterestAndFee);

        holder.uf_loan_info_unsettledDealSellingAmount = (TextView) v
                .findViewById(R.id.uf_loan_info_unsettledDealSellingAmount);

        holder.uf_loan_info_amountToSubmit = (TextView) v
                .findViewById(R.id.uf_loan_info_amountToSubmit);

        holder.uf_loan_info_assets = (TextView) v
                .findViewById(R.id.uf_loan_info_assets);

        holder.uf_loan_info_totalDisbursementValue = (TextView) v
                .findViewById(R.id.uf_loan_info_totalDisbursementValue);

        holder.uf_loan_info_totalLiquidationValue = (TextView) v
                .findViewById(R.id.uf_loan_info_totalLiquidationValue);

        holder.uf_loan_info_totalCurrentBalance = (TextView) v
                .findViewById(R.id.uf_loan_info_totalCurrentBalance);

        holder.uf_loan_info_totalPayableInterestAndFee = (TextView) v
                .findViewById(R.id.uf_loan_info_totalPayableInterestAndFee);


        // Text fields are copied as they are, dates go through getStringFormatDateTime with "" as
        // its second argument, and amounts use either formatAsStockVolume or
        // formatStockPriceWithDongUnit depending on the field.
        holder.uf_loan_info_indentureId.setText(chil.indentureId);

        holder.uf_loan_info_fundingSource.setText(chil.fundingSource);

        holder.uf_loan_info_loanDate.setText(Utils.getStringFormatDateTime(
                chil.loanDate, ""));

        holder.uf_loan_info_matureDate.setText(Utils.getStringFormatDateTime(
                chil.matureDate, ""));

        holder.uf_loan_info_disbursementValue.setText(Utils
                .formatAsStockVolume(chil.disbursementValue));

        holder.uf_loan_info_liquidationValue.setText(Utils
                .formatAsStockVolume(chil.liquidationValue));

        holder.uf_loan_info_currentBalance.setText(Utils
                .formatAsStockVolume(chil.currentBalance));

        holder.uf_loan_info_payableInterestAndFee.setText(Utils
                .formatStockPriceWithDongUnit(chil.payableInterestAndFee));

        // The view named accountRate shows the statement's kRate value.
        holder.uf_loan_info_accountRate.setText(Utils
                .formatStockPriceWithDongUnit(chil.kRate));

        // The percentage is shown exactly as the statement holds it, with no formatting.
        holder.uf_loan_info_percentageInterestAndFee
                .setText(chil.percentageInterestAndFee);

        holder.uf_loan_info_unsettledDealSellingAmount.setText(Utils
                .formatStockPriceWithDongUnit(chil.unsettledDealSellingAmount));

        holder.uf_loan_info_amountToSubmit.setText(Utils
                .formatStockPriceWithDongUnit(chil.amountToSubmit));

        holder.uf_loan_info_assets.setText(Utils
                .formatAsStockVolume(chil.assets));

        holder.uf_loan_info_loanType.setText(chil.loanType);

        // The group is looked up again to find its size for the last-child test and to read the
        // totals.
        FO_UF_RPT_GetLoanInfo group = (FO_UF_RPT_GetLoanInfo) getGroup(groupPosition);

        // Stripes the rows: even positions (0, 2, 4…) get row_4_cell_state and odd ones
        // row_3_cell_state.
        if (childPosition % 2 == 0) {
            holder.uf_loan_info_list_child_normalRow
                    .setBackgroundResource(R.drawable.row_4_cell_state);
        } else {
            holder.uf_loan_info_list_child_normalRow
                    .setBackgroundResource(R.drawable.row_3_cell_state);
        }

        // Only the final child shows the totals row, e.g. with 3 statements child 2 shows it and
        // children 0 and 1 hide it.
        if (childPosition == group.statements.size() - 1) {
            holder.uf_loan_info_list_child_totalRow.setVisibility(View.VISIBLE);
            holder.uf_loan_info_list_child_splitBottom.setVisibility(View.VISIBLE);
        } else {
            // splitBottom is not changed here, so it keeps the visibility set in the inflated
            // layout; since every view is new, nothing carries over from an earlier row.
            holder.uf_loan_info_list_child_totalRow.setVisibility(View.GONE);
        }

        // Totals are filled on every child, even when the totals row is hidden, so the last child
        // always has them ready.
        holder.uf_loan_info_totalDisbursementValue.setText(Utils
                .formatAsStockVolume(group.totalDisbursementValue));

        holder.uf_loan_info_totalLiquidationValue.setText(Utils
                .formatAsStockVolume(group.totalLiquidationValue));

        holder.uf_loan_info_totalCurrentBalance.setText(Utils
                .formatAsStockVolume(group.totalCurrentBalance));

        // The total interest and fee goes through formatAsStockVolume, while each statement's own
        // value uses formatStockPriceWithDongUnit.
        holder.uf_loan_info_totalPayableInterestAndFee.setText(Utils
                .formatAsStockVolume(group.totalPayableInterestAndFee));

        return v;
    }

    /**
     * Non-static inner class holding the lookups made in getChildView; one instance is created per
     * call.
     */
    public class ChildViewHolder {
        TextView uf_loan_info_indentureId;

        TextView uf_loan_info_fundingSource;

        TextView uf_loan_info_loanDate;

        TextView uf_loan_info_matureDate;

        TextView uf_loan_info_disbursementValue;

        TextView uf_loan_info_liquidationValue;

        TextView uf_loan_info_currentBalance;

        TextView uf_loan_info_payableInterestAndFee;

        TextView uf_loan_info_loanType;

        TextView uf_loan_info_accountRate;

        TextView uf_loan_info_percentageInterestAndFee;

        TextView uf_loan_info_unsettledDealSellingAmount;

        TextView uf_loan_info_amountToSubmit;

        TextView uf_loan_info_assets;

        TextView uf_loan_info_totalDisbursementValue;

        TextView uf_loan_info_totalLiquidationValue;

        TextView uf_loan_info_totalCurrentBalance;

        TextView uf_loan_info_totalPayableInterestAndFee;

        /**
         * normalRow gets the alternating background, and totalRow is made visible only for a
         * group's last child.
         */
        LinearLayout uf_loan_info_list_child_normalRow;
        LinearLayout uf_loan_info_list_child_totalRow;

        TextView uf_loan_info_list_child_splitBottom;
    }

    /**
     * Returning false makes every child row unselectable.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
