/*
 * Adapts a list of FO_UF_RIR_GetHistoryOrStatusDTO items into status rows, one cell per item. Two
 * flags, both starting true, pick which fields fill two pairs of columns in each row. The owning
 * screen flips them through the change methods and then calls notifyDataSetChanged, so getView
 * rebinds every visible row with the new choice. The list is held by reference and can be swapped
 * with setData, which likewise needs a notifyDataSetChanged call before the rows change.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetHistoryOrStatusDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class RightInformationStatusAdapter extends BaseAdapter{
	/**
	 * Must not be null: getCount, getItem and getView all dereference it directly.
	 */
	private ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO> dataDto;
	private LayoutInflater mInflater;
	/**
	 * When true, the rate and offering-price columns show rightRate and price; when false, they
	 * show newShareCode and volume.
	 */
	private boolean showUpValue;
	/**
	 * When true, the lower pair of columns shows compUnitNew and compUnitConfirm; when false, it
	 * shows amount and realAmount.
	 */
	private boolean showDownValue;
	
	public RightInformationStatusAdapter(ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO> dto) {
		dataDto = dto;
		// The inflater comes from the shared MTSHelper context, not from a context passed in by
		// the caller.
		mInflater = (LayoutInflater) MTSHelper.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		showUpValue = true;
		showDownValue = true;
	}
	/**
	 * Each call inverts the flag, so two calls restore the original; rows change only after the
	 * caller notifies the adapter.
	 */
	public void changeShowUpValue() {
		showUpValue = !showUpValue;
	}
	public boolean getShowUpValue() {
		return showUpValue;
	}
	public void changeShowDownValue() {
		showDownValue = !showDownValue;
	}
	public boolean getShowDownValue() {
		return showDownValue;
	}
	/**
	 * Replaces only the list reference; the old rows stay on screen until the adapter is notified.
	 */
	public void setData(ArrayList<FO_UF_RIR_GetHistoryOrStatusDTO> allData) {
		dataDto = allData;
	}
	@Override
	public int getCount() {
		return dataDto.size();
	}

	@Override
	public Object getItem(int position) {
		return dataDto.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches the cell's views so recycled rows skip findViewById; each field name lists both
	 * values that its column can show.
	 */
	private class ViewHolderRightInfoStatus {
		private LinearLayout rootCell;
		private TextView fo_uf_rir_status_Request_Time;
		private TextView fo_uf_rir_status_StockCode;
		private TextView fo_uf_rir_status_Executed_Rate__Right_Stock_Short;
		private TextView fo_uf_rir_status_Offering_Price_Initial_Stock_Units;
		private TextView fo_uf_rir_status_Closed_Date;
		private TextView fo_uf_rir_status_Deadline_To_Register;
		private TextView fo_uf_rir_status_Right_Stock_Units_Buy_Amount_Debt;
		private TextView fo_uf_rir_status_Registered_Units_Deposited_Amount;
		private TextView fo_uf_rir_status_Right_Stock_status;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderRightInfoStatus viewHolder;
		// With no row to recycle, a cell is inflated and its views are stored in the tag;
		// otherwise the tag from the earlier inflation is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fo_uf_rir_status_list_cell, null);
			viewHolder = new ViewHolderRightInfoStatus();
			viewHolder.rootCell = (LinearLayout) convertView.findViewById(R.id.fo_uf_rir_status_rootCell);
			viewHolder.fo_uf_rir_status_Request_Time = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_Request_Time);
			viewHolder.fo_uf_rir_status_StockCode = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_StockCode);
			viewHolder.fo_uf_rir_status_Executed_Rate__Right_Stock_Short = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_Executed_Rate);
			viewHolder.fo_uf_rir_status_Offering_Price_Initial_Stock_Units = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_Offering_Price);
			viewHolder.fo_uf_rir_status_Closed_Date = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_Closed_Date);
			viewHolder.fo_uf_rir_status_Deadline_To_Register = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_Deadline_To_Register);
			viewHolder.fo_uf_rir_status_Right_Stock_Units_Buy_Amount_Debt = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_Right_Stock_Units_Buy);
			viewHolder.fo_uf_rir_status_Registered_Units_Deposited_Amount = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_Registered_Units);
			viewHolder.fo_uf_rir_status_Right_Stock_status = (TextView) convertView.findViewById(R.id.fo_uf_rir_status_Right_Stock_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolderRightInfoStatus) convertView.getTag();
		}
		
		// Set background row
		if(position % 2 == 0){
			viewHolder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
		}else{
			viewHolder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
		}
		FO_UF_RIR_GetHistoryOrStatusDTO dto = dataDto.get(position);
		viewHolder.fo_uf_rir_status_Request_Time.setText(Utils.getStringFormatDateTime(dto.rightDate, ""));
		viewHolder.fo_uf_rir_status_StockCode.setText(dto.symbol);
		// The numeric status is narrowed to int before Utils.getRIRStatusMsg turns it into display
		// text.
		viewHolder.fo_uf_rir_status_Right_Stock_status.setText(Utils.getRIRStatusMsg(MTSHelper.context, (int) dto.status));
		
		// Both branches set both views, so flipping showUpValue fully rewrites the pair; with
		// showUpValue false, for example, a row shows newShareCode where rightRate was.
		if (showUpValue) {
			viewHolder.fo_uf_rir_status_Executed_Rate__Right_Stock_Short.setText(dto.rightRate);
			viewHolder.fo_uf_rir_status_Offering_Price_Initial_Stock_Units.setText(Utils.formatAsStockVolume(dto.price));
		} else {
			viewHolder.fo_uf_rir_status_Executed_Rate__Right_Stock_Short.setText(dto.newShareCode);
			viewHolder.fo_uf_rir_status_Offering_Price_Initial_Stock_Units.setText(Utils.formatAsStockVolume(dto.volume));
		}
		// When the date is null the view is cleared, so a recycled row does not keep the text it
		// showed before.
		if (dto.closeDate != null)
		viewHolder.fo_uf_rir_status_Closed_Date.setText(Utils.getStringFormatDateTime(dto.closeDate, ""));
		else
		viewHolder.fo_uf_rir_status_Closed_Date.setText("");
		// Shows registerDate; the view is cleared when it is null.
		if (dto.registerDate != null)
		viewHolder.fo_uf_rir_status_Deadline_To_Register.setText(Utils.getStringFormatDateTime(dto.registerDate, ""));
		else
		viewHolder.fo_uf_rir_status_Deadline_To_Register.setText("");
		
		// The lower pair follows showDownValue independently of showUpValue, so four column
		// combinations are possible.
		if (showDownValue) {
			viewHolder.fo_uf_rir_status_Right_Stock_Units_Buy_Amount_Debt.setText(Utils.formatAsStockVolume(dto.compUnitNew));
			viewHolder.fo_uf_rir_status_Registered_Units_Deposited_Amount.setText(Utils.formatAsStockVolume(dto.compUnitConfirm));
		} else {
			viewHolder.fo_uf_rir_status_Right_Stock_Units_Buy_Amount_Debt.setText(Utils.formatAsStockVolume(dto.amount));
			viewHolder.fo_uf_rir_status_Registered_Units_Deposited_Amount.setText(Utils.formatAsStockVolume(dto.realAmount));
		}
		return convertView;
	}
}
