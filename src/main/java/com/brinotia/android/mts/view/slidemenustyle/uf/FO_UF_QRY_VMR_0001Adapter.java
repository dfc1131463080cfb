/*
 * Draws the rows of the VMR_0001 account list. getData reads the current rows from TradingManager,
 * and getView fills a cached row layout with the record's text and amount fields.
 * FO_UF_QRY_VMR_0001Fragment creates this adapter on its first refresh and calls
 * notifyDataSetChanged after storing new rows.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_VMR_0001DTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_UF_QRY_VMR_0001Adapter extends MTSBaseAdapter<FO_UF_QRY_VMR_0001DTO> {
    /**
     * Fetched in the field initializer, so MTSHelper.context must already be set when the adapter
     * is constructed; with a null context the construction itself fails.
     */
    LayoutInflater mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    @Override
    protected ArrayList<FO_UF_QRY_VMR_0001DTO> getData() {
        // Read from TradingManager on each call, so the rows follow whatever was last stored
        // there.
        return TradingManager.getInstance().getVmr0001s();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout once and keeps its child views in a ViewHolder on the tag;
        // a recycled row takes that holder back and skips the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.uf_vmr_0001_list_cell, parent, false);
            holder.rootCell = (LinearLayout) convertView.findViewById(R.id.uf_vmr_0001_rootCell);
            holder.customerId = (TextView) convertView.findViewById(R.id.uf_vmr_0001_customerId);
            holder.accountNo = (TextView) convertView.findViewById(R.id.uf_vmr_0001_accountNo);
            holder.customerName = (TextView) convertView.findViewById(R.id.uf_vmr_0001_customerName);
            holder.accountType = (TextView) convertView.findViewById(R.id.uf_vmr_0001_accountType);
            holder.assetsT2 = (TextView) convertView.findViewById(R.id.uf_vmr_0001_assetsT2);
            holder.assetsOther = (TextView) convertView.findViewById(R.id.uf_vmr_0001_assetsOther);
            holder.level = (TextView) convertView.findViewById(R.id.uf_vmr_0001_level);
            holder.levelDF = (TextView) convertView.findViewById(R.id.uf_vmr_0001_levelDF);
            holder.levelCL = (TextView) convertView.findViewById(R.id.uf_vmr_0001_levelCL);
            holder.status = (TextView) convertView.findViewById(R.id.uf_vmr_0001_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FO_UF_QRY_VMR_0001DTO item = getItemByPosition(position);
        // A null text field empties the view, so a recycled row does not keep the previous item's
        // value.
        holder.customerId.setText(item.customerId);
        holder.accountNo.setText(item.accountNo);
        holder.customerName.setText(item.customerName);
        holder.accountType.setText(item.accountType);
        // The five amount fields go through Utils.formatStockPriceWithDongUnit rather than being
        // shown raw. The level column shows grantedCreditLine, levelDF shows usedDFCreditLine and
        // levelCL shows clCreditLine.
        holder.assetsT2.setText(Utils.formatStockPriceWithDongUnit(item.convertedT2asset));
        holder.assetsOther.setText(Utils.formatStockPriceWithDongUnit(item.otherAsset));
        holder.level.setText(Utils.formatStockPriceWithDongUnit(item.grantedCreditLine));
        holder.levelDF.setText(Utils.formatStockPriceWithDongUnit(item.usedDFCreditLine));
        holder.levelCL.setText(Utils.formatStockPriceWithDongUnit(item.clCreditLine));
        holder.status.setText(item.status);
        return convertView;
    }

    /**
     * Holds one row's looked-up child views, so binding a recycled row needs no further lookups.
     */
    class ViewHolder {
        LinearLayout rootCell;
        TextView customerId;
        TextView accountNo;
        TextView customerName;
        TextView accountType;
        TextView assetsT2;
        TextView assetsOther;
        TextView level;
        TextView levelDF;
        TextView levelCL;
        TextView status;
    }
}
