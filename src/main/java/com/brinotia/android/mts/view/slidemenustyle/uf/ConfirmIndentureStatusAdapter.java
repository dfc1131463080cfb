/*
 * Shows indenture rows, each with a selectable check box and a confirm button, and reports taps
 * back to ConfirmIndentureStatusFragment. That fragment is passed to the constructor and serves as
 * both callback interfaces. The isChecked flags on the DTOs in datas are the shared selection
 * state: the row click listeners change them, the count and selection methods read them, and
 * getView paints them. Each listener ends with notifyDataSetChanged, so the rows are redrawn from
 * the updated flags.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.FO_UF_OTH_KH_GetListIndentureDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class ConfirmIndentureStatusAdapter extends BaseAdapter {

    private Context context = MTSHelper.context;
    private LayoutInflater inflater ;
    private ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> datas;
    private ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> checkedList = new ArrayList<FO_UF_OTH_KH_GetListIndentureDTO>();
    /**
     * These background colours mark a row's check box as checked or unchecked.
     */
    int item_color_checked = MTSHelper.context.getResources().getColor(R.color.order_status_item_checked_color);
    int item_color_unchecked = MTSHelper.context.getResources().getColor(R.color.order_status_item_unchecked_color);

    public ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> getDatas() {
        return datas;
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged for the rows to
     * redraw.
     */
    public void setDatas(ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> datas) {
        this.datas = datas;
    }

    ConfirmIndentureStatus_ItemClickListener itemClickListener;
    ConfirmIndentureStatus_ItemConfirmener itemConfirmListener;

    /**
     * Returns every checked item whatever its contractStatus, unlike getSelectedCount, which
     * counts only NEW items.
     */
    public ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> getSelectedOrder(){
        ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> orders = new ArrayList<FO_UF_OTH_KH_GetListIndentureDTO>();
        for(int i =0; i<datas.size(); i++){
            if(datas.get(i).isChecked){
                orders.add(datas.get(i));
            }
        }
        return orders;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * Counts checked items whose contractStatus equals NEW, ignoring case. For example, three
     * checked items with statuses "new", "DONE" and "DONE" give 1.
     */
    public int getSelectedCount(){
        int count = 0;
        for(int i =0; i<datas.size(); i++){
            if(datas.get(i).isChecked && datas.get(i).contractStatus.equalsIgnoreCase("NEW")){
                count ++;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The one fragment serves as both the item-click and the confirm listener.
     */
    public ConfirmIndentureStatusAdapter(ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> datas, ConfirmIndentureStatusFragment f){
        this.datas = datas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemClickListener = f;
        this.itemConfirmListener = f;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder = null;
        // A recycled row keeps its ViewHolder in the view tag, which saves repeating the
        // findViewById lookups.
        if (v == null) {
            v = inflater.inflate(R.layout.uf_kh_status_adapter_row, parent, false);
            holder = new ViewHolder();

            holder.rootCell = (LinearLayout)v.findViewById(R.id.uf_kh_status_rootCell);
            holder.checkBoxRoot = (RelativeLayout)v.findViewById(R.id.uf_kh_status_checkBoxRoot);
            holder.checkBox = (RelativeLayout) v.findViewById(R.id.uf_kh_status_checkBox);

            holder.uf_kh_lnAccountNumber = (TextView)v.findViewById(R.id.uf_kh_lnAccountNumber);
            holder.uf_kh_withdrawalDate = (TextView)v.findViewById(R.id.uf_kh_withdrawalDate);
            holder.uf_kh_dueDate = (TextView)v.findViewById(R.id.uf_kh_dueDate);
            holder.uf_kh_deptAmount = (TextView)v.findViewById(R.id.uf_kh_deptAmount);
            holder.uf_kh_interestRate = (TextView)v.findViewById(R.id.uf_kh_interestRate);
            holder.uf_kh_actualDepositRatio = (TextView)v.findViewById(R.id.uf_kh_actualDepositRatio);
            holder.btnConfirm = (Button)v.findViewById(R.id.uf_kh_status_confirm);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // Rows alternate backgrounds: row_4_cell_state on even positions, row_3_cell_state on odd
        // ones.
        if (position % 2 == 0) {
            holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
        } else {
            holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
        }

        FO_UF_OTH_KH_GetListIndentureDTO item = datas.get(position);

        // The item is stored on the clickable views so the click listeners can read the item this
        // row last showed.
        holder.checkBoxRoot.setTag(item);
        holder.btnConfirm.setTag(item);
        // New listeners are made on every bind because a recycled row can now stand for a
        // different position.
        holder.checkBoxRoot.setOnClickListener(new ConfirmIndentureStatus_MyOnClickListener(v, position));
        holder.btnConfirm.setOnClickListener(new ConfirmIndentureStatus_OnConfirmClick(v, position));
        holder.item = item;
        if(item.isChecked)
            holder.checkBox.setBackgroundColor(item_color_checked);
        else
            holder.checkBox.setBackgroundColor(item_color_unchecked);


        if(item != null) {
            holder.uf_kh_lnAccountNumber.setText(item.indentureId);
            holder.uf_kh_withdrawalDate.setText(
                    Utils.getStringFormatDateTime(item.withdrawalDate, ""));
            holder.uf_kh_dueDate.setText(
                    Utils.getStringFormatDateTime(item.dueDate, ""));
            holder.uf_kh_deptAmount.setText(
                    Utils.formatAsStockVolume(item.detbitBalance));
            holder.uf_kh_interestRate.setText(
                    Utils.formatStockNumber(item.interestRate));
            holder.uf_kh_actualDepositRatio.setText(
                    Utils.formatStockNumber(item.actualDepositRatio));

            // Only NEW contracts get an enabled confirm button and a visible check box; for any
            // other status the button is disabled and the box is hidden.
            if(item.contractStatus.equalsIgnoreCase("NEW")){
                holder.btnConfirm.setEnabled(true);
                holder.checkBox.setVisibility(View.VISIBLE);
            }else {
                holder.btnConfirm.setEnabled(false);
                holder.checkBox.setVisibility(View.GONE);
            }
        }
        return v;
    }

    class ViewHolder {
        LinearLayout rootCell;
        RelativeLayout checkBoxRoot;
        RelativeLayout checkBox;
        TextView uf_kh_lnAccountNumber;
        TextView uf_kh_withdrawalDate;
        TextView uf_kh_dueDate;
        TextView uf_kh_deptAmount;
        TextView uf_kh_interestRate;
        TextView uf_kh_actualDepositRatio;
        Button btnConfirm;
        FO_UF_OTH_KH_GetListIndentureDTO item;
    }

    class ConfirmIndentureStatus_MyOnClickListener implements View.OnClickListener {
        View view;
        RelativeLayout checkBox;
        int position;

        public ConfirmIndentureStatus_MyOnClickListener(View v, int position){
            this.view = v;
            this.position = position;
        }

        /**
         * Takes the row's item from the checkBoxRoot tag and stores its negated isChecked flag
         * into datas at this position. It then sends the fragment the new NEW-checked count, and
         * the refresh repaints the check box colour.
         */
        public void onClick(View view) {
            checkBox = (RelativeLayout) this.view.findViewById(R.id.uf_kh_status_checkBoxRoot);
            FO_UF_OTH_KH_GetListIndentureDTO item = (FO_UF_OTH_KH_GetListIndentureDTO)checkBox.getTag();
            datas.get(position).isChecked = !item.isChecked;
            itemClickListener.onItemClick(getSelectedCount(), position);
            notifyDataSetChanged();
        }
    }

    class ConfirmIndentureStatus_OnConfirmClick implements View.OnClickListener {
        View view;
        Button btnConfirm;
        int position;

        public ConfirmIndentureStatus_OnConfirmClick(View v, int position){
            this.view = v;
            this.position = position;
        }

        /**
         * Confirming leaves exactly one item selected. Every flag is cleared, this position is
         * set, and the item from the button tag is handed to the fragment.
         */
        public void onClick(View view) {
            btnConfirm = (Button) this.view.findViewById(R.id.uf_kh_status_confirm);
            //step1: reset all selected item to false
            for(int i =0; i < datas.size(); i++){
                datas.get(i).isChecked = false;
            }

            //Step2: check the current item selected.
            FO_UF_OTH_KH_GetListIndentureDTO item = (FO_UF_OTH_KH_GetListIndentureDTO)btnConfirm.getTag();
            datas.get(position).isChecked = true;

            itemConfirmListener.onItemConfirm(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the current NEW-checked count and the toggled position after each check box tap.
     */
    public interface ConfirmIndentureStatus_ItemClickListener{
        void onItemClick(int count, final int position);
    }

    /**
     * Receives the single item whose confirm button was tapped.
     */
    public interface ConfirmIndentureStatus_ItemConfirmener{
        void onItemConfirm(FO_UF_OTH_KH_GetListIndentureDTO item);
    }
}
