/*
 * Binds a list of right-information records to a ListView using a recycled cell layout. Each call
 * to getView reuses or creates a view holder, stripes the row by position, and fills its text
 * fields from one record. The showFirstType flag chooses which pair of quantity fields fills two
 * of the columns. A click or long click reports the row to the listener, stores it as itemIndex
 * and rebinds every visible row, so the selected-colour highlight moves to that row.
 */
package com.brinotia.android.mts.view.slidemenustyle.uf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.trading.FO_UF_RIR_GetRightInfoDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

/**
 * Right information adapter for ListView
 * 
 */
public class RightInformationInfoAdapter extends BaseAdapter {

	/** inflater for inflate list cell view */
	private LayoutInflater mInflater;

	/**
	 * May be null: getCount then returns 0, so the list asks for no rows. Replaced only through
	 * the constructor or setData.
	 */
	private ArrayList<FO_UF_RIR_GetRightInfoDTO> dataDto;

	/**
	 * The inflater comes from the shared MTSHelper.context rather than from a parent view, so that
	 * context must already be non-null when the adapter is built.
	 */
	public RightInformationInfoAdapter(ArrayList<FO_UF_RIR_GetRightInfoDTO> dataDto, onClickRightInfoListener listener) {
		this.dataDto = dataDto;
		mInflater = (LayoutInflater) MTSHelper.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listener = listener;
	}

	/**
	 * Set data for search
	 * 
	 * @param dataDto
	 */
	public void setData(ArrayList<FO_UF_RIR_GetRightInfoDTO> dataDto) {
		// Only the reference is swapped, so the list does not redraw until notifyDataSetChanged is
		// called. itemIndex is kept, so the old selected position stays highlighted in the new
		// data.
		this.dataDto = dataDto;
		
	}

	/**
	 * Flips the flag on every call, so two calls restore the starting display. Visible rows change
	 * only after the adapter is rebound.
	 */
	public void setShowFirstType() {
		this.showFirstType = !this.showFirstType; 
	}

	public boolean isShowFirstType() {
		return this.showFirstType;
	}
	
	public ArrayList<FO_UF_RIR_GetRightInfoDTO> getDataDto() {
		return dataDto;
	}

	@Override
	public int getCount() {
		return dataDto == null ? 0 : dataDto.size();
	}

	@Override
	public Object getItem(int position) {
		return dataDto.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so the same record can get a different id after setData.
		return position;
	}

	private class ViewHolderRightInfo {
		private TextView RIR_StockCode;
		private TextView RIR_Executed_Rate;
		private TextView RIR_Offering_Price;
		private TextView RIR_Right_Stock_Short;
		private TextView RIR_Closed_Date;
		private TextView RIR_Deadline_To_Register;
		private TextView RIR_Initial_Stock_Units;
		private TextView RIR_Owned_Amount;
		private TextView RIR_Owned_Amount_Original; // Co Phieu ban dau so huu
		private TextView RIR_Right_Stock_Units_Buy; //Cổ phiếu quyền mua
		private TextView RIR_Amount_Debt;
		private TextView RIR_Registered_Units;
		private TextView RIR_Deposited_Amount;
		private TextView RIR_Status;
		private LinearLayout rootCellLayout;
	}
	
	private onClickRightInfoListener listener;
	
	/**
	 * The value -1 matches no position, because positions start at 0, so no row is highlighted
	 * until the first click.
	 */
	private int itemIndex = -1;
	
	public int getItemIndex() {
		return itemIndex;
	}
	
	/**
	 * When true, the two columns show volume and compUnitNew. When false, they show rightQtty and
	 * totalQtty.
	 */
	private boolean showFirstType = true;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolderRightInfo holder;
		// A new cell is inflated and its child views are looked up only once. The holder is stored
		// in the view's tag, so a recycled view skips the findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.fo_uf_rir_right_information_info_list_cell, null);
			holder = new ViewHolderRightInfo();
			holder.rootCellLayout = (LinearLayout) convertView.findViewById(R.id.fo_uf_rir_right_info_cell);
			holder.RIR_StockCode = (TextView) convertView.findViewById(R.id.RIR_StockCode);
			holder.RIR_Executed_Rate = (TextView) convertView.findViewById(R.id.RIR_Executed_Rate);
			holder.RIR_Offering_Price = (TextView) convertView.findViewById(R.id.RIR_Offering_Price);
			holder.RIR_Right_Stock_Short = (TextView) convertView.findViewById(R.id.RIR_Right_Stock_Short);
			holder.RIR_Closed_Date = (TextView) convertView.findViewById(R.id.RIR_Closed_Date);
			holder.RIR_Deadline_To_Register = (TextView) convertView.findViewById(R.id.RIR_Deadline_To_Register);
			holder.RIR_Initial_Stock_Units = (TextView) convertView.findViewById(R.id.RIR_Initial_Stock_Units);
			holder.RIR_Owned_Amount = (TextView) convertView.findViewById(R.id.RIR_Owned_Amount);
			holder.RIR_Owned_Amount_Original = (TextView) convertView.findViewById(R.id.RIR_Owned_Amount_Original);
			holder.RIR_Right_Stock_Units_Buy = (TextView) convertView.findViewById(R.id.RIR_Right_Stock_Units_Buy);
			holder.RIR_Amount_Debt = (TextView) convertView.findViewById(R.id.RIR_Amount_Debt);
			holder.RIR_Registered_Units = (TextView) convertView.findViewById(R.id.RIR_Registered_Units);
			holder.RIR_Deposited_Amount = (TextView) convertView.findViewById(R.id.RIR_Deposited_Amount);
			holder.RIR_Status = (TextView) convertView.findViewById(R.id.RIR_Status);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolderRightInfo) convertView.getTag();
		}

		FO_UF_RIR_GetRightInfoDTO rirDtO = dataDto.get(position);
		// Even rows get row_4 and odd rows get row_3; for example, position 3 gets row_3. The
		// stripe is reset on every bind, so a recycled view that was highlighted loses that colour
		// unless the check below applies it again.
		if(position%2 == 0)
			holder.rootCellLayout.setBackgroundResource(R.drawable.row_4_cell_state);
		else
			holder.rootCellLayout.setBackgroundResource(R.drawable.row_3_cell_state);
		//Set data on display
		holder.RIR_StockCode.setText(rirDtO.symbol);
		// ownRate is shown as the raw string, without formatting.
		holder.RIR_Executed_Rate.setText(rirDtO.ownRate);
		holder.RIR_Offering_Price.setText(Utils.formatAsStockVolume(rirDtO.price));
		holder.RIR_Right_Stock_Short.setText(rirDtO.newShareCode);
		holder.RIR_Closed_Date.setText(Utils.getStringFormatDateTime(rirDtO.closeDate,""));
		// The shown value is confirmDate. When it is missing the field is cleared, so a recycled
		// cell does not keep an earlier row's deadline.
		if(rirDtO.confirmDate != null)
			holder.RIR_Deadline_To_Register.setText(Utils.getStringFormatDateTime(rirDtO.confirmDate,""));
		else
			holder.RIR_Deadline_To_Register.setText("");
		// Both branches write both columns, so a recycled cell never keeps numbers from the other
		// mode.
		if(showFirstType) {
			holder.RIR_Initial_Stock_Units.setText(Utils.formatAsStockVolume(rirDtO.volume));
			holder.RIR_Right_Stock_Units_Buy.setText(Utils.formatAsStockVolume(rirDtO.compUnitNew));
		}
		else {
			holder.RIR_Initial_Stock_Units.setText(Utils.formatAsStockVolume(rirDtO.rightQtty));
			holder.RIR_Right_Stock_Units_Buy.setText(Utils.formatAsStockVolume(rirDtO.totalQtty));
		}
		
		holder.RIR_Amount_Debt.setText(Utils.formatAsStockVolume(rirDtO.amount));
		holder.RIR_Registered_Units.setText(Utils.formatAsStockVolume(rirDtO.compUnitConfirm));
		holder.RIR_Deposited_Amount.setText(Utils.formatAsStockVolume(rirDtO.realAmt));
		holder.RIR_Status.setText(Utils.getRIRStatusMsg(MTSHelper.context, rirDtO.status));
		
		// This runs after the stripe is set, so the selected colour wins, but only for the row
		// whose position equals itemIndex.
		if (position == itemIndex) {
			holder.rootCellLayout.setBackgroundResource(R.color.listview_bg_color_selected);
		}
		
		// A new listener is attached on each bind and captures this call's position, so a recycled
		// view reports its current row. The listener is told first, while getItemIndex still
		// returns the previous selection; then itemIndex is updated and all rows are rebound.
		holder.rootCellLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.notifyPosition(position);
				itemIndex = position;
				notifyDataSetChanged();
			}
		});
		holder.rootCellLayout.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Same steps as a click. Returning false reports the long click as not handled.
				listener.notifyPosition(position);
				itemIndex = position;
				notifyDataSetChanged();
				return false;
			}
		});
		
		return convertView;
	}
	
	/**
	 * Callback that receives the position of the tapped or long-pressed row.
	 */
	public interface onClickRightInfoListener {
		
		public void notifyPosition(int position);
	}
}
