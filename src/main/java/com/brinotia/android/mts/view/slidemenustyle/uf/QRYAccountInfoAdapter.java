/*
 * Shows one row per delegate account from the list that TradingManager holds, which
 * QRYAccountInfoFragment replaces after each account-info query. getData hands that shared list to
 * the base adapter. getView reuses recycled rows through a ViewHolder kept in the row's tag. It
 * then alternates two row backgrounds by position parity and writes the account number, delegate
 * name, card ID and the formatted effect and expiry dates.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_UF_QRY_GetAccountInfoDTODelegateAccountNos;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class QRYAccountInfoAdapter extends MTSBaseAdapter<FO_UF_QRY_GetAccountInfoDTODelegateAccountNos> {

    @Override
    protected ArrayList<FO_UF_QRY_GetAccountInfoDTODelegateAccountNos> getData() {
        // The list is read from TradingManager rather than kept here, so whatever the fragment
        // stores with setQryDelegateAccountNos is what the rows show.
        return TradingManager.getInstance().getQryDelegateAccountNos();
    }

    /**
     * Caches one row's child views so a recycled row needs no further findViewById lookups.
     */
    class ViewHolder {
        LinearLayout rootCell;
        TextView qry_acc_info_accountNo ;
        TextView qry_acc_info_delegateFullName;
        TextView qry_acc_info_cardID;
        TextView qry_acc_info_effectDate;
        TextView qry_acc_info_expireDate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            // attachToRoot is false because the ListView attaches the returned row itself.
            convertView = inflater.inflate(R.layout.qry_account_info_delegate_list_row, parent, false);
            holder = new ViewHolder();
            holder.rootCell = (LinearLayout)convertView.findViewById(R.id.qry_account_info_delegate_list_rootCell);

            holder.qry_acc_info_accountNo = (TextView)convertView.findViewById(R.id.qry_acc_info_accountNo);
            holder.qry_acc_info_delegateFullName = (TextView)convertView.findViewById(R.id.qry_acc_info_delegateFullName);
            holder.qry_acc_info_cardID = (TextView)convertView.findViewById(R.id.qry_acc_info_cardID);
            holder.qry_acc_info_effectDate = (TextView)convertView.findViewById(R.id.qry_acc_info_effectDate);
            holder.qry_acc_info_expireDate = (TextView)convertView.findViewById(R.id.qry_acc_info_expireDate);
            // The tag carries the holder to the reuse branch below.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Alternate row backgrounds
        if (position % 2 == 0){
            holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
        }else {
            holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
        }

        FO_UF_QRY_GetAccountInfoDTODelegateAccountNos item = getItemByPosition(position);

        // With a null item, a recycled row keeps the texts it showed before.
        if (item != null) {
            holder.qry_acc_info_accountNo.setText(item.accountNo);
            holder.qry_acc_info_delegateFullName.setText(item.delegateFullName);
            holder.qry_acc_info_cardID.setText(item.cardID);
            holder.qry_acc_info_effectDate.setText(Utils.getStringFormatDateTime(item.effectDate, ""));
            holder.qry_acc_info_expireDate.setText(Utils.getStringFormatDateTime(item.expireDate, ""));
        }

        return convertView;
    }
}
