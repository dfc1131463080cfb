/*
 * Lists account strings of the form "number-name" and supports deleting them in two steps.
 * setShowDelete toggles a delete icon on every row. Tapping a row's icon records that row in
 * selectIndex and sets showConfirm, so only that row shows its confirm button. Confirming removes
 * the entry from the list and leaves delete mode. showDelete, showConfirm and selectIndex are
 * shared by all rows, and every change calls notifyDataSetChanged so that getView redraws every
 * visible row from them.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class AccountListAdapter extends BaseAdapter {

    /**
     * Held by reference to the list the caller passed in, so a confirmed delete also removes the
     * entry from the caller's list.
     */
    ArrayList<String> lstAccount;
    LayoutInflater inflater;
    boolean showDelete;
    boolean showConfirm;
    /**
     * Position of the row whose confirm button is shown; it only matters while showConfirm and
     * showDelete are both true.
     */
    int selectIndex;

    public AccountListAdapter(ArrayList<String> lstAccount, LayoutInflater flater) {
        super();
        this.lstAccount = lstAccount;
        this.inflater = flater;
    }

    @Override
    public int getCount() {
        return lstAccount.size();
    }

    @Override
    public Object getItem(int position) {
        return lstAccount.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = null;
        ViewHolder viewHolder = null;
        // A new row view is inflated only when there is no recycled one; its child views are
        // cached in a ViewHolder tag so recycled rows skip the lookups.
        if (convertView == null) {
            view = inflater.inflate(R.layout.broker_account_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvAccountNo = (TextView) view.findViewById(R.id.tvAccountNo);
            viewHolder.tvAccountName = (TextView) view.findViewById(R.id.tvAccountName);
            viewHolder.ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
            viewHolder.btnConfirmDelete = (Button) view.findViewById(R.id.btnConfirmDelete);
            view.setTag(viewHolder);

        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        String accStr = lstAccount.get(position);
        // The account number is the text before the first hyphen, and the name is the part between
        // the first and second hyphen; "123-ABC" shows "123" and "ABC". Each entry needs at least
        // one hyphen, since index 1 is read.
        viewHolder.tvAccountNo.setText(accStr.split("-")[0]);
        viewHolder.tvAccountName.setText(accStr.split("-")[1]);

        if (showDelete) {
            viewHolder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivDelete.setVisibility(View.GONE);
        }

        // The confirm button and the active icon need all three conditions, so turning delete mode
        // off also hides a pending confirm.
        if (showConfirm && (position == selectIndex) && showDelete) {
            viewHolder.btnConfirmDelete.setVisibility(View.VISIBLE);
            viewHolder.ivDelete.setBackgroundResource(R.drawable.ico_subactive);
        } else {
            viewHolder.btnConfirmDelete.setVisibility(View.GONE);
            viewHolder.ivDelete.setBackgroundResource(R.drawable.ico_sub);
        }

        // Listeners are set again on every bind so that a recycled view captures the position of
        // the row it now shows.
        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showConfirm = true;
                selectIndex = position;
                notifyDataSetChanged();
            }
        });

        viewHolder.btnConfirmDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // One confirmed removal ends delete mode for the whole list, so the user must
                // toggle it on again to delete another entry.
                showDelete = false;
                showConfirm = false;
                lstAccount.remove(position);
                notifyDataSetChanged();
            }
        });

        return view;
    }

    public void setShowDelete() {
        if (showDelete) {
            showDelete = false;
        } else {
            showDelete = true;
        }

        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvAccountNo, tvAccountName;
        ImageView ivDelete;
        Button btnConfirmDelete;
    }
}
