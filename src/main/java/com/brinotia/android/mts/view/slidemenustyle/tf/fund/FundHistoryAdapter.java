/*
 * Shows the fund registration records held by TradingManager as list rows, so the adapter displays
 * whichever list was last stored there. getData hands that shared list to the base adapter.
 * getView inflates or reuses a row, picks its background from the selected index and the row's
 * parity, and fills the text cells from the record at that position. setSelectedIndex only stores
 * the value, so the highlight moves when rows are next drawn.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.fund;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.TradingManager;
import com.brinotia.android.mts.dto.trading.FO_TF_OE_FUND_Get_Register_ListDTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FundHistoryAdapter extends MTSBaseAdapter<FO_TF_OE_FUND_Get_Register_ListDTO>{

	/**
	 * Holds a row's views in the row's tag, so a recycled row skips the findViewById lookups.
	 */
	class ViewHolder {
		LinearLayout rootCell;
		TextView tf_oe_fund_customerId;
		TextView tf_oe_fund_accountNo;
		TextView tf_oe_fund_symbol;
		TextView tf_oe_fund_registerDate;
		TextView tf_oe_fund_side;
		TextView tf_oe_fund_volume;
		TextView tf_oe_fund_status;
		TextView tf_oe_fund_remark;
	}
	
	/**
	 * -1 matches no position, so no row is highlighted until a caller sets an index.
	 */
	private int selectedIndex = -1;
	
	@Override
	protected ArrayList<FO_TF_OE_FUND_Get_Register_ListDTO> getData() {
		// Returns whatever list TradingManager holds at the time; FundHistoryFragment stores each
		// response there before it asks for a refresh.
		return TradingManager.getInstance().getFundDtos();
	}
	
	public void setSelectedIndex(int i) {
		selectedIndex = i;
	}
	
	public int getSelectedIndex() {
		return selectedIndex;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// A null convertView means a fresh row that needs inflating; otherwise the holder saved in
		// the tag is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tf_oe_fund_list_row, parent, false);
			holder.rootCell = (LinearLayout) convertView.findViewById(R.id.tf_oe_fund_rootCell);
			holder.tf_oe_fund_customerId = (TextView) convertView.findViewById(R.id.tf_oe_fund_customerId);
			holder.tf_oe_fund_accountNo = (TextView) convertView.findViewById(R.id.tf_oe_fund_accountNo);
			holder.tf_oe_fund_symbol = (TextView) convertView.findViewById(R.id.tf_oe_fund_symbol);
			holder.tf_oe_fund_registerDate = (TextView) convertView.findViewById(R.id.tf_oe_fund_registerDate); 
			holder.tf_oe_fund_side = (TextView) convertView.findViewById(R.id.tf_oe_fund_side); 
			holder.tf_oe_fund_volume = (TextView) convertView.findViewById(R.id.tf_oe_fund_volume);
			holder.tf_oe_fund_status = (TextView) convertView.findViewById(R.id.tf_oe_fund_status);
			holder.tf_oe_fund_remark = (TextView) convertView.findViewById(R.id.tf_oe_fund_remark);
			
			convertView.setTag(holder);
			
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The selected colour wins over the stripes; otherwise even positions get row_4 and odd
		// ones row_3, so with index 3 selected, row 3 is highlighted and row 2 gets row_4.
		if (position == selectedIndex) {
			holder.rootCell.setBackgroundColor(MTSHelper.context.getResources().getColor(R.color.listview_bg_color_selected));
		} else if (position % 2 == 0) {
			holder.rootCell.setBackgroundResource(R.drawable.row_4_cell_state);
		} else {
			holder.rootCell.setBackgroundResource(R.drawable.row_3_cell_state);
		}
		
		FO_TF_OE_FUND_Get_Register_ListDTO dto = getItemByPosition(position);
		// The text cells are filled only when a record exists for this position.
		if (dto != null) {
			holder.tf_oe_fund_customerId.setText(dto.customerId);
			holder.tf_oe_fund_accountNo.setText(dto.accountNo);
			holder.tf_oe_fund_symbol.setText(dto.symbol);
			// Characters 0 to 7 are passed as the date part and 9 to 14 as the time part, skipping
			// character 8, so a non-null value must be at least 15 characters long.
			if(dto.registerDate!=null)
				holder.tf_oe_fund_registerDate.setText(Utils.getStringFormatDateTime(dto.registerDate.substring(0,8), dto.registerDate.substring(9, 15)));
			
			// A null side leaves the cell empty; any value other than "S" is shown as buy.
			String side="";
			if(dto.side!=null){
				if(dto.side.equals("S")) {
					side = MTSHelper.context.getString(R.string.mts_sell);
				} else {
					side = MTSHelper.context.getString(R.string.mts_buy);
				}
			}
			holder.tf_oe_fund_side.setText(side);
			holder.tf_oe_fund_volume.setText(Utils.formatAsStockVolume(dto.volume));
			holder.tf_oe_fund_status.setText(Utils.getTFOEStatus(dto.status));
			// A null remark clears the cell, so a recycled row shows no earlier remark text.
			holder.tf_oe_fund_remark.setText(dto.remark!=null ? dto.remark : "");
		}
		
		return convertView;
	}
}
