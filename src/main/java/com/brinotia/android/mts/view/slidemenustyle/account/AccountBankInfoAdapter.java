/*
 * List adapter that shows bank accounts, one row each, with an account label and an optional
 * account type. setData swaps the backing list and refreshes the list view; a null list reads as
 * empty.
 */
package com.brinotia.android.mts.view.slidemenustyle.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class AccountBankInfoAdapter extends BaseAdapter {


    private ArrayList<BankAccountDTO> mdata;
    private LayoutInflater mInflater;
    private Context mContext;

    public AccountBankInfoAdapter(Context context, ArrayList<BankAccountDTO> data) {
        this.mContext = context;
        this.mdata = data;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        if (mdata == null)
            return 0;
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a row only when no recycled view is given, caching its two text views in a
        // ViewHolder tag so later rows skip findViewById.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.account_no_view, null);
            holder = new ViewHolder();
            holder.txtBankId = convertView
                    .findViewById(R.id.tvAccountNo);
            holder.tvAccountType = convertView.findViewById(R.id.tvAccountType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // A non-empty customer id is joined with a dot, e.g. customerId 012 and accountNo C1 give
        // 012.C1; an empty id shows just C1.
        if(!"".equals(mdata.get(position).customerId)){
            holder.txtBankId.setText(mdata.get(position).customerId + "."+mdata.get(position).accountNo);
        }
        else{
            holder.txtBankId.setText(mdata.get(position).accountNo);
        }

        // The literal type None hides the type view; any other type is shown, and VISIBLE is set
        // again because the row may be recycled from a hidden one.
        if (mdata.get(position).accountType.equals("None")) {
            holder.tvAccountType.setVisibility(View.GONE);
        } else {
            holder.tvAccountType.setVisibility(View.VISIBLE);
            holder.tvAccountType.setText(mdata.get(position).accountType);
        }

        return convertView;
    }


    private class ViewHolder {
        TextView txtBankId;
        private TextView tvAccountType;
    }

    public void setData(ArrayList<BankAccountDTO> data) {
        mdata = data;
        notifyDataSetChanged();
    }


}
