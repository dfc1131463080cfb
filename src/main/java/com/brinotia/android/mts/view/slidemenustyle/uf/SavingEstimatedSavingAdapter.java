/*
 * Binds estimated cash-out entries to list rows. Each row shows formatted amounts, fee, date,
 * rate, a status label and a remark, on alternating backgrounds. Two helpers turn the status code
 * into a label and the pending cash-out amount into a note. The list is replaced only through
 * setData, and the caller has to refresh the list view afterwards.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetEstimatedSavingCashOutDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class SavingEstimatedSavingAdapter extends BaseAdapter {

    private ArrayList<FO_UF_OTH_SAV_GetEstimatedSavingCashOutDTO> mData;
    private LayoutInflater mInflater;

    public SavingEstimatedSavingAdapter(ArrayList<FO_UF_OTH_SAV_GetEstimatedSavingCashOutDTO> mData) {
        this.mData = mData;
        // The inflater comes from the shared MTSHelper.context, not from a context passed in by
        // the caller.
        mInflater = (LayoutInflater) MTSHelper.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Swaps the list without notifying observers, so the caller must call notifyDataSetChanged.
     */
    public void setData(ArrayList<FO_UF_OTH_SAV_GetEstimatedSavingCashOutDTO> mData) {
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks for no rows until data is set.
        return null == mData ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are cached in a ViewHolder tag; a recycled row
        // reuses the cached views.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.uf_sav_estimated_saving_cash_row, parent, false);
            holder = new ViewHolder();
            holder.rootCell = (LinearLayout) convertView.findViewById(R.id.estimated_saving_cash_rootCell);
            holder.sav_orderPendingCashOutAmount = (TextView) convertView.findViewById(R.id.sav_orderPendingCashOutAmount);
            holder.sav_interestAmount = (TextView) convertView.findViewById(R.id.sav_interestAmount);
            holder.sav_cashOutFee = (TextView) convertView.findViewById(R.id.sav_cashOutFee);
            holder.sav_receivableAmount = (TextView) convertView.findViewById(R.id.sav_receivableAmount);
            holder.sav_estimateDate = (TextView) convertView.findViewById(R.id.sav_estimateDate);
            holder.sav_newInterestRate = (TextView) convertView.findViewById(R.id.sav_newInterestRate);
            holder.sav_newAmount = (TextView) convertView.findViewById(R.id.sav_newAmount);
            holder.sav_newStatus = (TextView) convertView.findViewById(R.id.sav_newStatus);
            holder.sav_remark = (TextView) convertView.findViewById(R.id.sav_remark);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background is set on every bind because a recycled row may have been used at the
        // other parity; position 0 gets row_4 and position 1 gets row_3.
        if (position % 2 == 0) {
            holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
        } else {
            holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
        }
        FO_UF_OTH_SAV_GetEstimatedSavingCashOutDTO estimatedSavingDTO = mData.get(position);
        if (estimatedSavingDTO != null) {
            holder.sav_orderPendingCashOutAmount.setText(Utils.formatAsStockVolume(estimatedSavingDTO.orderPendingCashOutAmount));
            holder.sav_interestAmount.setText(Utils.formatStockNumber(estimatedSavingDTO.interestAmount));
            holder.sav_cashOutFee.setText(Utils.formatStockPriceWithDongUnit(estimatedSavingDTO.cashOutFee));
            holder.sav_receivableAmount.setText(Utils.formatStockNumber(estimatedSavingDTO.receivableAmount));
            holder.sav_estimateDate.setText(Utils.getStringFormatDateTime(estimatedSavingDTO.estimateDate, ""));
            // The rate is concatenated as a raw number, with no formatting helper.
            holder.sav_newInterestRate.setText("" + estimatedSavingDTO.newInterestRate);
            holder.sav_newAmount.setText(Utils.formatStockPriceWithDongUnit(estimatedSavingDTO.newAmount));
            holder.sav_newStatus.setText(getEstimatedCashOutStatus(estimatedSavingDTO.newStatus));
            // The remark depends only on the pending cash-out amount, through getNote.
            holder.sav_remark.setText(getNote(estimatedSavingDTO.orderPendingCashOutAmount));
        }
        return convertView;
    }

    /**
     * A positive amount returns the pending-order note. Zero or a negative amount returns an empty
     * string; for example, 0 gives "".
     */
    public String getNote(long orderPendingCashOutAmount) {
        if (orderPendingCashOutAmount > 0) {
            return MTSHelper.getString(R.string.FO_UF_OTH_SAV_OrderPendingCashOutAmount);
        }
        return "";

    }

    /**
     * An empty code gives an empty label. "TOBE_CONTINUE" and "TOBE_TERMINATE" map to their own
     * strings, and any other code also gives an empty label.
     */
    public String getEstimatedCashOutStatus(String cashOutStatus) {
        if (cashOutStatus.isEmpty())
            return "";
        if (cashOutStatus.equals("TOBE_CONTINUE")) {
            return MTSHelper.getString(R.string.FO_UF_OTH_SAV_NewStatusContinue);
        } else if (cashOutStatus.equals("TOBE_TERMINATE")) {
            return MTSHelper.getString(R.string.FO_UF_OTH_SAV_NewStatusTerminated);
        }
        return "";
    }

    /**
     * Row views cached on the row through setTag, so that binding avoids repeated findViewById
     * calls.
     */
    class ViewHolder {

        LinearLayout rootCell;
        TextView sav_orderPendingCashOutAmount;
        TextView sav_interestAmount;
        TextView sav_cashOutFee;
        TextView sav_receivableAmount;
        TextView sav_estimateDate;
        TextView sav_newInterestRate;
        TextView sav_newAmount;
        TextView sav_newStatus;
        TextView sav_remark;


    }

    ;
}
