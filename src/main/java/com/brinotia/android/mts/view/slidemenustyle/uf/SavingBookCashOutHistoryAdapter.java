/*
 * Binds cash-out history rows for savings books, reading its items from TradingManager's list
 * through getData. getView fills a cached ViewHolder for each row, colours the selected row and
 * stripes the rest. It turns status codes into localized text through getStatus. The selected row
 * is held as a position that callers set and read.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.sav.FO_UF_OTH_SAV_GetCashOutHistoryDTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class SavingBookCashOutHistoryAdapter extends MTSBaseAdapter<FO_UF_OTH_SAV_GetCashOutHistoryDTO> {
	/**
	 * A value of -1 matches no row, since positions start at 0, so nothing is highlighted until
	 * setSelectedIndex is called.
	 */
	private int selectedIndex = -1;
	
	class ViewHolder {
		LinearLayout rootCell;
		TextView sav_bookNo;
		TextView sav_savingTypeName;
		TextView sav_interestRate;
		TextView sav_accountNo;
		TextView sav_receivedAmount;
		TextView sav_cashOutFee;
		TextView sav_cashOutDate;
		TextView sav_withdrawAmt;
		TextView sav_remark;
		TextView sav_status;
	}
	
	public SavingBookCashOutHistoryAdapter() {
		super();
	}

	@Override
	protected ArrayList<FO_UF_OTH_SAV_GetCashOutHistoryDTO> getData() {
		// Items come from the TradingManager singleton each time this is called.
		return TradingManager.getInstance().getCashOutHisDTOs();
	}
	
	/**
	 * Stores the position only; getView applies the highlight the next time rows are bound.
	 */
	public void setSelectedIndex(int selectedIdx) {
		selectedIndex = selectedIdx;
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with parent and false gives the row the parent's layout params without
			// attaching it; the ListView adds the row itself.
			convertView = inflater.inflate(R.layout.uf_sav_cash_out_his_list_row, parent, false);
			viewHolder.rootCell = (LinearLayout) convertView.findViewById(R.id.sav_cash_his_rootCell);
			viewHolder.sav_bookNo = (TextView) convertView.findViewById(R.id.sav_bookNo);
			viewHolder.sav_savingTypeName = (TextView) convertView.findViewById(R.id.sav_savingTypeName);
			viewHolder.sav_interestRate = (TextView) convertView.findViewById(R.id.sav_interestRate);
			viewHolder.sav_accountNo = (TextView) convertView.findViewById(R.id.sav_accountNo);
			viewHolder.sav_receivedAmount = (TextView) convertView.findViewById(R.id.sav_receivedAmount);
			// This field is bound to the cash-out fee view, separate from the cash-out date view.
			viewHolder.sav_cashOutFee = (TextView) convertView.findViewById(R.id.sav_cashOutFee);
			viewHolder.sav_cashOutDate = (TextView) convertView.findViewById(R.id.sav_cashOutDate);
			viewHolder.sav_withdrawAmt = (TextView) convertView.findViewById(R.id.sav_withdrawAmt);
			viewHolder.sav_remark = (TextView) convertView.findViewById(R.id.sav_remark);
			viewHolder.sav_status = (TextView) convertView.findViewById(R.id.sav_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Set background row
		if(position == selectedIndex){
			viewHolder.rootCell.setBackgroundColor(MTSHelper.context.getResources().getColor(R.color.listview_bg_color_selected));
		} else if (position % 2 == 0){
			viewHolder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
		} else{
			viewHolder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
		}
		
		FO_UF_OTH_SAV_GetCashOutHistoryDTO itemData = getItemByPosition(position);
		// Fields are filled only when getItemByPosition returns an item.
		if (itemData != null) {
			viewHolder.sav_bookNo.setText(itemData.bookNo);
			viewHolder.sav_savingTypeName.setText(itemData.savingTypeName);
			viewHolder.sav_interestRate.setText(Utils.formatAsStockVolume(itemData.interestRate));
			viewHolder.sav_accountNo.setText(itemData.accountNo);
			viewHolder.sav_receivedAmount.setText(Utils.formatAsStockVolume(itemData.receivedAmount));
			// The fee is shown by plain string concatenation, unlike the amounts, which go through
			// Utils.formatAsStockVolume.
			viewHolder.sav_cashOutFee.setText(itemData.cashOutFee + "");
			viewHolder.sav_cashOutDate.setText(Utils.getStringFormatDateTime(itemData.cashOutDate, ""));
			viewHolder.sav_withdrawAmt.setText(Utils.formatAsStockVolume(itemData.withdrawAmt));
			viewHolder.sav_remark.setText(itemData.remark);
			viewHolder.sav_status.setText(getStatus(itemData.status));	
		}
		return convertView;
	}
	
	/**
	 * Maps the six known status codes to localized strings by exact, case-sensitive match and
	 * returns an empty string for anything else; ACTIVE gives sav_status_ACTIVE, while active
	 * gives an empty string. status must not be null, because equals is called on it.
	 */
	public String getStatus(String status) {
		Context mContext = MTSHelper.context;
		if (status.equals("WAITINGFORCONFIRM")) {
			return mContext.getString(R.string.sav_status_WAITINGFORCONFIRM);
		}
		if (status.equals("NEW")) {
			return mContext.getString(R.string.sav_status_NEW);
		}
		if (status.equals("ACTIVE")) {
			return mContext.getString(R.string.sav_status_ACTIVE);
		}
		if (status.equals("REJECTED")) {
			return mContext.getString(R.string.sav_status_REJECTED);
		}
		if (status.equals("COMPLETED")) {
			return mContext.getString(R.string.sav_status_COMPLETED);
		}
		if (status.equals("BLOCKED")) {
			return mContext.getString(R.string.sav_status_BLOCKED);
		}
		return "";
	}
}
