package com.brinotia.android.mts.view.slidemenustyle.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinotia.android.mts.dto.account.TF_AM_AI_GetInternalAccountDTO;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Gallery adapter for the internal accounts of InternalAccountFragment: one cell per account,
 * showing its account number and account type; a null list shows as empty.
 */
public class FO_AM_CAI_InterAccControllerAdapter extends BaseAdapter {

    private ArrayList<TF_AM_AI_GetInternalAccountDTO> mdata;
    private LayoutInflater mInflater;
    private Context mContext;

    public FO_AM_CAI_InterAccControllerAdapter(Context context, ArrayList<TF_AM_AI_GetInternalAccountDTO> data) {
        this.mContext = context;
        this.mdata = data;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (mdata == null)
            return 0;
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws when no list is set. getCount is 0 in that case, so the gallery does not ask for
        // items.
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.account_no_view, null);
            holder = new ViewHolder();
            holder.txtAccountNo = convertView.findViewById(R.id.tvAccountNo);
            holder.tvAccountType = convertView.findViewById(R.id.tvAccountType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TF_AM_AI_GetInternalAccountDTO item = mdata.get(position);
        // Recycled cells keep their holder, so every field is set again on each bind.
        holder.txtAccountNo.setText(item.accountNo);

        // Visibility is set in both branches because recycled cells keep their old state.
        if (item.accountTypeName == null || item.accountTypeName.length() == 0) {
            holder.tvAccountType.setVisibility(View.GONE);
        } else {
            holder.tvAccountType.setVisibility(View.VISIBLE);
            holder.tvAccountType.setText(item.accountTypeName);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView txtAccountNo;
        TextView tvAccountType;
    }

    /**
     * Replaces the list reference, not a copy, and redraws the gallery.
     */
    public void setData(ArrayList<TF_AM_AI_GetInternalAccountDTO> data) {
        // A null list shows an empty gallery. Later changes to the same list only appear after
        // notifyDataSetChanged.
        mdata = data;
        notifyDataSetChanged();
    }
}
