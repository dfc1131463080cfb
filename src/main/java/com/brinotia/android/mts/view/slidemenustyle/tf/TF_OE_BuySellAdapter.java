/*
 * Feeds a list of strings to a list or spinner view, one string per row, each shown in a single
 * TextView. Rows are inflated once and reused through the ViewHolder kept in the view tag. A font
 * size set through setFont overrides the layout's text size when positive.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class TF_OE_BuySellAdapter extends BaseAdapter {

    private ArrayList<String> accountList;
    private LayoutInflater mInflater;
    int fontSize;

    public TF_OE_BuySellAdapter(Context context, ArrayList<String> list) {
        accountList = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list reference only; the adapter does not call notifyDataSetChanged itself.
     */
    public void setData(ArrayList<String> list) {
        accountList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows rather than failing.
        if (accountList == null)
            return 0;
        return accountList.size();
    }

    @Override
    public Object getItem(int position) {
        if (accountList == null)
            return null;
        return accountList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fo_am_cai_bank_id, null);
            holder = new ViewHolder();
            holder.txtBankId = (TextView) convertView.findViewById(R.id.txt_bank_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.txtBankId.setText(accountList.get(position));
        // fontSize starts at 0, which keeps the layout's text size; any positive value is applied
        // in sp.
        if (fontSize > 0) {

            holder.txtBankId.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        }

        return convertView;
    }

    public void setFont(int size) {
        fontSize = size;
    }

    private class ViewHolder {
        private TextView txtBankId;
    }
}
