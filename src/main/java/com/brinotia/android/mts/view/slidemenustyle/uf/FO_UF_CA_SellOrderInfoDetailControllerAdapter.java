/*
 * Binds sell order detail items to numbered list rows with alternating backgrounds, reusing
 * recycled rows through a ViewHolder kept in each view's tag. Each bind fills the date, symbol,
 * matched volume, price and value, and a commission column that adds the VAT to the commission.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.account.FO_UF_CA_SellOrderInfoDetailDTO;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Sell order Detail Controller Activity Adapter
 */
public class FO_UF_CA_SellOrderInfoDetailControllerAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<FO_UF_CA_SellOrderInfoDetailDTO> mData;

    /**
     * The list is kept by reference; a null list is allowed and counts as no rows.
     */
    public FO_UF_CA_SellOrderInfoDetailControllerAdapter(Context context, ArrayList<FO_UF_CA_SellOrderInfoDetailDTO> data) {
        mContext = context;
        mData = data;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @SuppressWarnings("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.fo_uf_ca_sell_order_info_detail_cell, parent, false);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.ln_bg_uf_ca_sell_order_detail_index);
            holder.txtIndex = (TextView) convertView.findViewById(R.id.txt_uf_ca_sell_order_detail_index);
            holder.txtSoldDate = (TextView) convertView.findViewById(R.id.txt_fo_ca_sell_order_info_detail_sell_date);
            holder.txtStockSymbol = (TextView) convertView.findViewById(R.id.txt_fo_uf_ca_sell_order_info_detail_stock);
            holder.txtMatchedVolume = (TextView) convertView.findViewById(R.id.txt_fo_ca_sell_order_detail_match_vol);
            holder.txtMatchedPrice = (TextView) convertView.findViewById(R.id.txt_fo_uf_ca_sell_order_info_detail_match_price);
            holder.txtMatchedValue = (TextView) convertView.findViewById(R.id.txt_fo_uf_ca_sell_order_info_detail_match_value);
            holder.txtComission = (TextView) convertView.findViewById(R.id.txt_fo_uf_ca_sell_order_info_detail_commission);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The index column is 1-based, so position 0 shows 1.
        holder.txtIndex.setText((position + 1) + "");

        holder.txtSoldDate.setText(Utils.formatDate(mData.get(position).dealDate));
        holder.txtStockSymbol.setText(mData.get(position).symbol);
        holder.txtMatchedVolume.setText(Utils.formatAsStockVolume(mData.get(position).dealVolume));
        // Price uses the market value format, while volume, value and commission use the stock
        // volume format.
        holder.txtMatchedPrice.setText(Utils.formatAsMarketValue(mData.get(position).dealPrice));
        holder.txtMatchedValue.setText(Utils.formatAsStockVolume(mData.get(position).matchValue));
        // Commission is shown with VAT included; for example, sumComm 1500 and sumVAT 150 display
        // the formatted value of 1650.
        holder.txtComission.setText(Utils.formatAsStockVolume(mData.get(position).sumComm + mData.get(position).sumVAT));

        // Set background
        if (position % 2 == 0) {
            // Even positions take row_3_cell_state and odd ones row_4_cell_state, so rows numbered
            // 1, 3, 5 on screen share one background.
            holder.layout.setBackgroundResource(R.drawable.row_3_cell_state);
        } else {
            holder.layout.setBackgroundResource(R.drawable.row_4_cell_state);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list never asks for items.
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the looked-up child views of one cell; it is private because only getView uses it.
     */
    private class ViewHolder {
        private LinearLayout layout;
        private TextView txtIndex, txtSoldDate, txtStockSymbol, txtMatchedVolume, txtMatchedPrice, txtMatchedValue, txtComission;
    }
}
