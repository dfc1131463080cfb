/*
 * Read-only adapter that lists the selected indentures on the confirmation screen. Each row is
 * inflated from uf_kh_confirm_adapter_row only when no recycled view is offered, and its text
 * views are cached in a ViewHolder kept as the row's tag. Rows alternate between two backgrounds,
 * and each shown field is formatted through a Utils helper; no click handling is attached.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.FO_UF_OTH_KH_GetListIndentureDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class ConfirmIndentureAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> datas;

    /**
     * datas is held by reference and must be non-null, because getCount and getItem call it
     * directly.
     */
    public ConfirmIndentureAdapter(ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> datas) {
        super();
        this.datas = datas;
        inflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they do not stay attached to an indenture if the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;// view lookup cache stored in tag

        // Inflation and the findViewById lookups run once per row view; a recycled view reuses the
        // holder found in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.uf_kh_confirm_adapter_row, viewGroup, false);
            viewHolder.rootCell = (LinearLayout) convertView.findViewById(R.id.uf_kh_confirm_rootCell);
            viewHolder.uf_kh_lnAccountNumber = (TextView) convertView.findViewById(R.id.uf_kh_lnAccountNumber);
            viewHolder.uf_kh_withdrawalDate = (TextView) convertView.findViewById(R.id.uf_kh_withdrawalDate);
            viewHolder.uf_kh_dueDate = (TextView) convertView.findViewById(R.id.uf_kh_dueDate);
            viewHolder.uf_kh_deptAmount = (TextView) convertView.findViewById(R.id.uf_kh_deptAmount);
            viewHolder.uf_kh_interestRate = (TextView) convertView.findViewById(R.id.uf_kh_interestRate);
            viewHolder.uf_kh_actualDepositRatio = (TextView) convertView.findViewById(R.id.uf_kh_actualDepositRatio);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // Even positions get row_4_cell_state and odd positions get row_3_cell_state. The
        // background is reset on every bind because recycled rows keep their last background.
        if (position % 2 == 0) {
            viewHolder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
        } else {
            viewHolder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
        }

        FO_UF_OTH_KH_GetListIndentureDTO datum = datas.get(position);

        if (datum != null) {
            // The indentureId goes into the first column. The debit balance and deposit ratio use
            // volume formatters, the interest rate uses formatStockNumber, and both dates go
            // through getStringFormatDateTime with an empty second argument.
            viewHolder.uf_kh_lnAccountNumber.setText(datum.indentureId);
            viewHolder.uf_kh_deptAmount.setText(Utils.formatAsStockVolume(datum.detbitBalance));
            viewHolder.uf_kh_withdrawalDate.setText(Utils.getStringFormatDateTime(datum.withdrawalDate, ""));
            viewHolder.uf_kh_dueDate.setText(Utils.getStringFormatDateTime(datum.dueDate, ""));
            viewHolder.uf_kh_interestRate.setText(Utils.formatStockNumber(datum.interestRate));
            viewHolder.uf_kh_actualDepositRatio.setText(Utils.formatStockVolume(datum.actualDepositRatio));
        }

        return convertView;
    }

    /**
     * Per-row cache of the six text views and the root cell, filled once when the row is inflated.
     */
    class ViewHolder {
        LinearLayout rootCell;
        TextView uf_kh_lnAccountNumber;
        TextView uf_kh_withdrawalDate;
        TextView uf_kh_dueDate;
        TextView uf_kh_deptAmount;
        TextView uf_kh_interestRate;
        TextView uf_kh_actualDepositRatio;
    }


}
