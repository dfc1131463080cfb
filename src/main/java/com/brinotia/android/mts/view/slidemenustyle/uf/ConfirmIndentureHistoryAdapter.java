/*
 * Supplies the rows of a ListView of indenture DTOs, one recycled row per item, and reports which
 * items the user has marked. getView binds each DTO's id, dates, debit balance, interest rate and
 * deposit ratio into text views held by a ViewHolder, and shades rows alternately. In every row it
 * disables the confirm button, gives it the confirmed label and hides the check box. Selection is
 * stored on the DTOs themselves through their isChecked flag, so getSelectedOrder and
 * getSelectedCount read whatever the shared list holds when they are called.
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

public class ConfirmIndentureHistoryAdapter extends BaseAdapter {
	
	/**
	 * Taken from MTSHelper's shared context rather than from the caller, so that context must be
	 * set before the adapter is constructed; the constructor uses it to get the inflater.
	 */
	private Context context = MTSHelper.context;
	private LayoutInflater inflater;
	private ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> checkedList = new ArrayList<FO_UF_OTH_KH_GetListIndentureDTO>();
	/**
	 * setDatas assigns the reference without copying, so the caller and the adapter share one list
	 * and its isChecked flags.
	 */
	private ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> datas;

	
	public ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> getDatas() {
		return datas;
	}

	public void setDatas(ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> datas) {
		this.datas = datas;
	}
	
	/**
	 * Walks datas in order and keeps each item whose isChecked is set, preserving list order;
	 * returns an empty list when nothing is checked.
	 */
	public ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> getSelectedOrder(){
		ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> orders = new ArrayList<FO_UF_OTH_KH_GetListIndentureDTO>();
		for(int i = 0; i < datas.size(); i++){
			if(datas.get(i).isChecked)
				orders.add(datas.get(i));
		}
		return orders;
	}

	/**
	 * Counts only items that are both checked and have contractStatus NEW, compared ignoring case;
	 * a checked item with any other status is not counted.
	 */
	public int getSelectedCount(){
		int count = 0;
		for(int i = 0; i < datas.size(); i++){
			if(datas.get(i).isChecked && datas.get(i).contractStatus.equalsIgnoreCase("NEW"))
				count++;
		}
		return count;
	}
	
	public ConfirmIndentureHistoryAdapter(ArrayList<FO_UF_OTH_KH_GetListIndentureDTO> list, ConfirmIndentureHistoryFragment fragment) {
		datas = list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Both row colours are resolved once here and reused for every row in getView.
		item_color_checked = MTSHelper.context.getResources().getColor(R.color.order_status_item_checked_color);
		item_color_unchecked = MTSHelper.context.getResources().getColor(R.color.order_status_item_unchecked_color);
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means no recycled row is available; the new row keeps its looked-up
		// views in a ViewHolder tag, so later reuse skips findViewById.
		if (convertView == null) {
			// create view
			convertView = inflater.inflate(R.layout.uf_kh_status_adapter_row, parent, false);
			// find views
			holder = new ViewHolder();

			holder.rootCell = (LinearLayout) convertView.findViewById(R.id.uf_kh_status_rootCell);
            holder.checkBoxRoot = (RelativeLayout)convertView.findViewById(R.id.uf_kh_status_checkBoxRoot);
			holder.checkBox = (RelativeLayout)convertView.findViewById(R.id.uf_kh_status_checkBox);
			holder.uf_kh_lnAccountNumber = (TextView) convertView.findViewById(R.id.uf_kh_lnAccountNumber);
			holder.uf_kh_withdrawalDate = (TextView) convertView.findViewById(R.id.uf_kh_withdrawalDate);
			holder.uf_kh_dueDate = (TextView) convertView.findViewById(R.id.uf_kh_dueDate);
			holder.uf_kh_deptAmount = (TextView) convertView.findViewById(R.id.uf_kh_deptAmount);
			holder.uf_kh_interestRate = (TextView) convertView.findViewById(R.id.uf_kh_interestRate);
			holder.uf_kh_actualDepositRatio = (TextView) convertView.findViewById(R.id.uf_kh_actualDepositRatio);
			holder.btnConfirm = (Button)convertView.findViewById(R.id.uf_kh_status_confirm);
			
			// save holder with view
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// update view with new data
		if (position%2 == 0)
			holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
		else
			holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
		// Rows at even positions (0, 2, ...) got row_4 above and odd ones row_3; both branches set
		// it because a recycled row still carries the previous row's background.
		FO_UF_OTH_KH_GetListIndentureDTO item = datas.get(position);	
		// The DTO is tagged onto the check box container and the confirm button so a click on
		// either view can recover the row's item.
		holder.checkBoxRoot.setTag(item);
		holder.btnConfirm.setTag(item);
		holder.item = item;

		// The colour is set in both branches because a recycled row keeps the last colour it was
		// given.
		if(item.isChecked)
			holder.checkBox.setBackgroundColor(item_color_checked);
		else
			holder.checkBox.setBackgroundColor(item_color_unchecked);

		if (item != null) {
			holder.uf_kh_lnAccountNumber.setText(item.indentureId);
			holder.uf_kh_withdrawalDate.setText(Utils.getStringFormatDateTime(item.withdrawalDate, ""));
			holder.uf_kh_dueDate.setText(Utils.getStringFormatDateTime(item.dueDate, ""));
			holder.uf_kh_deptAmount.setText(Utils.formatAsStockVolume(item.detbitBalance));
			holder.uf_kh_interestRate.setText(Utils.formatStockNumber(item.interestRate));
			holder.uf_kh_actualDepositRatio.setText(Utils.formatStockNumber(item.actualDepositRatio));
			// Every row is shown as already confirmed: the button is disabled and relabelled, and
			// the check box is removed from the layout.
			holder.btnConfirm.setEnabled(false);
			holder.btnConfirm.setText(R.string.uf_oc_status_confirmed);
			holder.checkBox.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {
		LinearLayout rootCell;
        RelativeLayout checkBoxRoot;
		RelativeLayout checkBox;
		TextView uf_kh_lnAccountNumber, uf_kh_withdrawalDate, uf_kh_dueDate;	
		TextView uf_kh_deptAmount, uf_kh_interestRate, uf_kh_actualDepositRatio;
		FO_UF_OTH_KH_GetListIndentureDTO item;
		Button btnConfirm;
	}
	
	/**
	 * Filled in the constructor from the checked and unchecked order status colour resources.
	 */
	int item_color_checked, item_color_unchecked;
    
}
