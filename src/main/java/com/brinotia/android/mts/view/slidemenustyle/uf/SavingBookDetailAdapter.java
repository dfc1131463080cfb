/*
 * Adapts a list of saving-book transaction rows to list cells showing the date, the amount and a
 * label for the transaction type. Rows are bound through a ViewHolder stored in each cell's tag,
 * so recycled cells skip the view lookups.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.sav.FO_UF_SAV_SavingBookDetailDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class SavingBookDetailAdapter extends BaseAdapter {

    ArrayList<FO_UF_SAV_SavingBookDetailDTO> mData;
    LayoutInflater mInflater;

    public SavingBookDetailAdapter(ArrayList<FO_UF_SAV_SavingBookDetailDTO> mData) {
        this.mData = mData;
        mInflater = (LayoutInflater) MTSHelper.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can be attached before data arrives.
        return mData == null ? 0 : mData.size();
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
        // A fresh holder is allocated on every call but is replaced by the tagged one when the
        // cell is recycled.
        ViewHolder holder = new ViewHolder();

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fo_uf_sav_saving_book_detail_cell,
                    parent, false);
            holder.excuteDate = (TextView) convertView
                    .findViewById(R.id.fo_uf_sav_book_detail_excuteDate);
            holder.pay = (TextView) convertView.findViewById(R.id.fo_uf_sav_book_detail_pay);
            holder.transactionType = (TextView) convertView
                    .findViewById(R.id.fo_uf_sav_book_detail_TransactionType);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FO_UF_SAV_SavingBookDetailDTO item = mData.get(position);

        holder.excuteDate.setText(Utils.getStringFormatDateTime(item.date, ""));
        // The amount is turned into text by string concatenation, with no number formatting.
        holder.pay.setText(item.amount + "");

        // Type 1 maps to the deposit label and 2 to the discount label; any other value, for
        // example 0 or 3, gets the discount-loans label.
        if (item.type == 1) {
            holder.transactionType.setText(MTSHelper.getString(R.string.SAV_DepositTypeTitle));
        } else if (item.type == 2) {
            holder.transactionType.setText(MTSHelper.getString(R.string.SAV_DiscountTypeTitle));
        } else {
            holder.transactionType.setText(MTSHelper.getString(R.string.SAV_DiscountLoans));
        }

        return convertView;
    }

    class ViewHolder {
        TextView excuteDate;
        TextView pay;
        TextView transactionType;
    }

}
