/*
 * Draws the rows of the VMR_9000 list, reading them from TradingManager through getData. getView
 * reuses recycled rows through a ViewHolder kept in the view's tag, shades rows alternately by
 * position, and fills the date, text and amount fields. Each field is written on every call, so no
 * value carries over from the item that last used a recycled row. FO_UF_QRY_VMR_9000Fragment
 * creates this adapter on its first refresh and notifies it after later ones.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_VMR_9000DTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_UF_QRY_VMR_9000Adapter extends MTSBaseAdapter<FO_UF_QRY_VMR_9000DTO> {
    @Override
    protected ArrayList<FO_UF_QRY_VMR_9000DTO> getData() {
        // Read from TradingManager on each call, so the rows follow whatever was last stored
        // there.
        return TradingManager.getInstance().getVMR9000();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Uses the inflater inherited from MTSBaseAdapter; a new row inflates its layout once and
        // keeps the looked-up child views in a ViewHolder set as its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.uf_vmr_9000_list_row, parent, false);
            holder = new ViewHolder();
            holder.rootCell = (LinearLayout) convertView.findViewById(R.id.uf_vmr_9000_rootCell);
            holder.matureDate = (TextView) convertView.findViewById(R.id.uf_vmr_9000_matureDate);
            holder.customerId = (TextView) convertView.findViewById(R.id.uf_vmr_9000_customerId);
            holder.customerName = (TextView) convertView.findViewById(R.id.uf_vmr_9000_customerName);
            holder.accountNo = (TextView) convertView.findViewById(R.id.uf_vmr_9000_accountNo);
            holder.handoverValue = (TextView) convertView.findViewById(R.id.uf_vmr_9000_handoverValue);
            holder.expectedAuthorizedMargin = (TextView) convertView.findViewById(R.id.uf_vmr_9000_expectedAuthorizedMargin);
            holder.expectedGuaranteed = (TextView) convertView.findViewById(R.id.uf_vmr_9000_expectedGuaranteed);
            holder.deposit = (TextView) convertView.findViewById(R.id.uf_vmr_9000_deposit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call because a recycled row may have come from a position of the other
        // parity: positions 0 and 2 get row_4_cell_state, while positions 1 and 3 get
        // row_3_cell_state.
        if (position % 2 == 0) {
            holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
        } else {
            holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
        }
        FO_UF_QRY_VMR_9000DTO data = getItemByPosition(position);
        // A null date or text field clears the view, so a recycled row does not keep its previous
        // value.
        if (data.matureDate != null) {
            holder.matureDate.setText(Utils.getStringFormatDateTime(data.matureDate, ""));
        } else {
            holder.matureDate.setText("");
        }
        if (data.customerId != null) {
            holder.customerId.setText(data.customerId);
        } else {
            holder.customerId.setText("");
        }
        if (data.customerName != null) {
            holder.customerName.setText(data.customerName);
        } else {
            holder.customerName.setText("");
        }
        if (data.accountNo != null) {
            holder.accountNo.setText(data.accountNo);
        } else {
            holder.accountNo.setText("");
        }
        // The four amounts are formatted by Utils.formatAsStockVolume. The expectedGuaranteed view
        // shows expectedGuaranteedMargin and the deposit view shows intraDayMatchedDeposit.
        holder.handoverValue.setText(Utils.formatAsStockVolume(data.handoverValue));
        holder.expectedAuthorizedMargin.setText(Utils.formatAsStockVolume(data.expectedAuthorizedMargin));
        holder.expectedGuaranteed.setText(Utils.formatAsStockVolume(data.expectedGuaranteedMargin));
        holder.deposit.setText(Utils.formatAsStockVolume(data.intraDayMatchedDeposit));
        return convertView;
    }

    /**
     * Caches one row's child views, so a recycled row is bound without repeating the findViewById
     * lookups.
     */
    class ViewHolder {
        LinearLayout rootCell;
        TextView matureDate;
        TextView customerId;
        TextView customerName;
        TextView accountNo;
        TextView handoverValue;
        TextView expectedAuthorizedMargin;
        TextView expectedGuaranteed;
        TextView deposit;

    }
}
