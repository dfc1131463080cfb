/*
 * Binds saving books to list rows. A flag chooses whether the two amount columns show the saving
 * and remaining amounts or the interest received and not received. Each row has a withdraw button
 * that hands its book to an OnWithdrawClickListener, and books with noNeedShowAction set have
 * those controls hidden. setData and setIsVolume only change state; callers refresh the list
 * themselves, as the withdraw confirm screen does after toggling.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetSavingBooksDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class SavingManagementAdapter extends BaseAdapter {

    private ArrayList<FO_UF_OTH_SAV_GetSavingBooksDTO> mData;
    private LayoutInflater mInflater;
    /**
     * May be null when every row hides its withdraw controls, as on the withdraw confirm screen.
     */
    private OnWithdrawClickListener itemWithdrawClickListener;
    /**
     * True shows the saving and remaining amounts; false shows the interest received and not
     * received in the same two columns.
     */
    private boolean isVolume = true; 
    /**
     * The second parameter is typed as SavingManagementFragment and stored as an
     * OnWithdrawClickListener, so that fragment implements the interface.
     */
    public SavingManagementAdapter(ArrayList<FO_UF_OTH_SAV_GetSavingBooksDTO> mData, SavingManagementFragment itemWithdrawClickListener) {
        this.mData = mData;
        mInflater = (LayoutInflater) MTSHelper.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemWithdrawClickListener = itemWithdrawClickListener;
    }

    /**
     * Swaps the list without notifying observers; the caller calls notifyDataSetChanged.
     */
    public void setData(ArrayList<FO_UF_OTH_SAV_GetSavingBooksDTO> mData) {
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return null == mData ? 0 : mData.size();
    }

    /**
     * Changes only the flag; rows already on screen keep their old values until the list is
     * refreshed.
     */
    public void setIsVolume(boolean isVolume) {
        this.isVolume = isVolume;
    }

    public boolean isVolume() {
        return isVolume;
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
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fo_uf_sav_saving_management_cell, parent, false);
            holder = new ViewHolder();
            holder.rootCell = (LinearLayout) convertView.findViewById(R.id.sav_list_rootCell);
            holder.sav_bookNo = (TextView) convertView.findViewById(R.id.sav_bookNo);
            holder.sav_savingTypeName = (TextView) convertView.findViewById(R.id.sav_savingTypeName);
            holder.sav_savingAmt = (TextView) convertView.findViewById(R.id.sav_savingAmt);
            holder.sav_savingDate = (TextView) convertView.findViewById(R.id.sav_savingDate);
            holder.sav_deadlineDate = (TextView) convertView.findViewById(R.id.sav_deadlineDate);
            holder.sav_remainAmt = (TextView) convertView.findViewById(R.id.sav_remainAmt);
            holder.sav_interestRate = (TextView) convertView.findViewById(R.id.sav_interestRate);
            holder.sav_subaccount = (TextView) convertView.findViewById(R.id.sav_subaccount);
            holder.sav_splitWithdrawAction = convertView.findViewById(R.id.sav_splitWithdrawAction);
            holder.sav_withdrawAction= (Button) convertView.findViewById(R.id.sav_withdrawAction);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind so that a recycled row takes the background for its new position; even
        // positions get row_4 and odd positions get row_3.
        if (position % 2 == 0) {
            holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
        } else {
            holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
        }
        FO_UF_OTH_SAV_GetSavingBooksDTO savingBookDTO = mData.get(position);
        if (savingBookDTO != null) {
            holder.sav_bookNo.setText(savingBookDTO.bookNo);
            holder.sav_savingTypeName.setText(savingBookDTO.savingTypeName);

            // All four values go through the same volume formatter, whichever pair is shown.
            if (isVolume) {
                holder.sav_savingAmt.setText(Utils.formatAsStockVolume(savingBookDTO.savingAmt));
                holder.sav_remainAmt.setText(Utils.formatAsStockVolume(savingBookDTO.remainAmt));
            }else {
                holder.sav_savingAmt.setText(Utils.formatAsStockVolume(savingBookDTO.interestReceived));
                holder.sav_remainAmt.setText(Utils.formatAsStockVolume(savingBookDTO.interestNotReceived));
            }

            holder.sav_savingDate.setText(Utils.getStringFormatDateTime(savingBookDTO.savingDate, ""));
            holder.sav_deadlineDate.setText(Utils.getStringFormatDateTime(savingBookDTO.deadlineDate, ""));
            holder.sav_interestRate.setText(Utils.formatStockPrice(savingBookDTO.interestRate));
            holder.sav_subaccount.setText(savingBookDTO.accountNo);
            // Visibility is set for every row, so a recycled row follows its current item's flag.
            if (savingBookDTO.noNeedShowAction) {
                holder.sav_splitWithdrawAction.setVisibility(View.GONE);
                holder.sav_withdrawAction.setVisibility(View.GONE);
            } else {
                holder.sav_splitWithdrawAction.setVisibility(View.VISIBLE);
                holder.sav_withdrawAction.setVisibility(View.VISIBLE);
            }
            // The book is stored on the button, and the click handler reads it back from there.
            // After recycling, a click reports the book bound most recently, not the one at the
            // first bind.
            holder.sav_withdrawAction.setTag(savingBookDTO);
            // A new handler is attached on every bind, replacing the one from the row's earlier
            // use.
            holder.sav_withdrawAction.setOnClickListener(new OnWithdrawClick(convertView, position));


        }
        return convertView;
    }

    class ViewHolder {

        LinearLayout rootCell;
        TextView sav_bookNo;
        TextView sav_savingTypeName;
        TextView sav_savingAmt;
        TextView sav_savingDate;
        TextView sav_deadlineDate;
        TextView sav_remainAmt;
        TextView sav_interestRate;
        TextView sav_subaccount;
        View sav_splitWithdrawAction;
        Button sav_withdrawAction;

    }

    /**
     * Receives the book whose withdraw button was tapped.
     */
    public interface OnWithdrawClickListener {
        void onItemClick(FO_UF_OTH_SAV_GetSavingBooksDTO dto);
    }

    /**
     * Keeps the row view and position; onClick uses only the row, to find the button and read its
     * tag.
     */
    class OnWithdrawClick implements View.OnClickListener {
        public OnWithdrawClick(View v, int postion) {
            this.view = v;
            this.position = postion;
        }

        View view;
        Button btnWithdraw;
        int position;

        @Override
        public void onClick(View v) {
            // The button is found again inside the stored row, not taken from the clicked view,
            // and the listener gets the book stored in its tag.
            btnWithdraw = (Button) view.findViewById(R.id.sav_withdrawAction);
            FO_UF_OTH_SAV_GetSavingBooksDTO savingBooksDTO = (FO_UF_OTH_SAV_GetSavingBooksDTO) btnWithdraw.getTag();
            itemWithdrawClickListener.onItemClick(savingBooksDTO);
        }
    }

    ;
}
