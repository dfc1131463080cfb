/*
 * Binds a list of money records to list rows, one inflated row per record, and recycles row views
 * through a holder kept in each view's tag. Two caller-set flags switch each of the two balance
 * columns between a pair of record fields, and changing either flag rebinds every visible row. The
 * row at the last index also shows a totals cell summed over every record. Those totals follow the
 * same flags as the per-row values.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.dto.account.FO_CM_PM_Search_MoneyDTO;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class FO_CM_PM_Search_MoneyListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * May be null. getCount then reports zero, so getView is never reached for a null list.
	 */
	private ArrayList<FO_CM_PM_Search_MoneyDTO> arrayDataItem;
	/**
	 * When true, the first balance column and its total show oRGAMT; otherwise they show
	 * aVLWITHDRAW.
	 */
	private boolean display_oRGAMT = true;
	/**
	 * When true, the second balance column and its total show oDAMT; otherwise they show bLOCKAMT.
	 */
	private boolean display_oDAMT = true;

	public FO_CM_PM_Search_MoneyListAdapter(FO_CM_PM_Search_MoneyFragment td,
											ArrayList<FO_CM_PM_Search_MoneyDTO> arrayDataItem) {

		mInflater = LayoutInflater.from(MTSHelper.context);
		this.arrayDataItem = arrayDataItem;
	}

	/**
	 * Stores the list reference as given, without copying, and triggers a rebind of the visible
	 * rows.
	 */
	public void setData(ArrayList<FO_CM_PM_Search_MoneyDTO> arrayDataItem) {
		this.arrayDataItem = arrayDataItem;
		notifyDataSetChanged();
	}

	/**
	 * Besides storing the flag, calls notifyDataSetChanged so the rows and the totals cell switch
	 * fields at once.
	 */
	public void display_oRGAMT(boolean okRgamt) {
		this.display_oRGAMT = okRgamt;
		notifyDataSetChanged();
	}
	
	public boolean getDisplay_oRGAMT() {
		return this.display_oRGAMT;
	}
	
	public void display_oDAMT(boolean okDamt) {
		this.display_oDAMT = okDamt;
		notifyDataSetChanged();
	}

	public boolean getDisplay_oDAMT() {
		return this.display_oDAMT;
	}

	public int getCount() {
		if (arrayDataItem == null) return 0;
		return arrayDataItem.size();
	}

	/**
	 * Returns null instead of throwing for a null list or for an index outside 0 to size-1.
	 */
	public Object getItem(int index) {
		if (arrayDataItem == null) return null;
		if (index < 0 || index >= arrayDataItem.size()) return null;
		return arrayDataItem.get(index);
	}

	public long getItemId(int index) {
		return index;
	}

	private class ViewHolder {
		public FO_CM_PM_Search_MoneyDTO dataItem;
		private LinearLayout rootLayout, detailsCell, totalCell;
		private TextView tvAccountNo, tvGain, tvGainTotal, tvGainPer, tvPower, tvPowerTotal;
		private TextView tvPeriod, tvDateRelease, tvDate;
		private TextView tvBalance1, tvBalance1Total, tvBalance2, tvBalance2Total;
	}

	/**
	 * Formats a whole amount through Utils.formatAsStockVolume. Callers cast doubles to long
	 * first, which drops the fraction, so 1234.9 is shown as the formatted 1234.
	 */
	private String toString(int index, long volume) {
		return Utils.formatAsStockVolume(volume);
	}

	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder holder;
		FO_CM_PM_Search_MoneyDTO item = arrayDataItem.get(index);

		// A new row is inflated and its views are looked up once, then stored in the tag. Recycled
		// rows reuse those lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fo_cm_pm_search_money_list_item_layout, null);

			holder = new ViewHolder();

			holder.rootLayout = (LinearLayout) convertView.findViewById(R.id.search_money_list_item_rootLayout);
			holder.detailsCell = (LinearLayout) convertView.findViewById(R.id.search_money_list_item_details_cell);
			holder.totalCell = (LinearLayout) convertView.findViewById(R.id.search_money_list_item_total_cell);

			holder.tvAccountNo = (TextView) convertView.findViewById(R.id.search_money_list_item_tvAccountNo);
			holder.tvBalance1 = (TextView) convertView.findViewById(R.id.search_money_list_item_tvBalance1);
			holder.tvBalance1Total = (TextView) convertView.findViewById(R.id.search_money_list_item_tvBalance1Total);
			holder.tvBalance2 = (TextView) convertView.findViewById(R.id.search_money_list_item_tvBalance2);
			holder.tvBalance2Total = (TextView) convertView.findViewById(R.id.search_money_list_item_tvBalance2Total);
			holder.tvGain = (TextView) convertView.findViewById(R.id.search_money_list_item_tvGain);
			holder.tvGainTotal = (TextView) convertView.findViewById(R.id.search_money_list_item_tvGainTotal);
			holder.tvGainPer = (TextView) convertView.findViewById(R.id.search_money_list_item_tvGainPer);
			holder.tvPower = (TextView) convertView.findViewById(R.id.search_money_list_item_tvPower);
			holder.tvPowerTotal = (TextView) convertView.findViewById(R.id.search_money_list_item_tvPowerTotal);
			holder.tvPeriod = (TextView) convertView.findViewById(R.id.search_money_list_item_tvPeriod);
			holder.tvDateRelease = (TextView) convertView.findViewById(R.id.search_money_list_item_tvDateRelease);
			holder.tvDate = (TextView) convertView.findViewById(R.id.search_money_list_item_tvDate);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.dataItem = item;

		holder.tvAccountNo.setText(item.cI_TYPE);
		
		if (display_oRGAMT)
			holder.tvBalance1.setText(toString(index, (long) item.oRGAMT));
		else
			holder.tvBalance1.setText(toString(index, (long) item.aVLWITHDRAW));
			
		if (display_oDAMT)
			holder.tvBalance2.setText(toString(index, (long) item.oDAMT));
		else
			holder.tvBalance2.setText(toString(index, (long) item.bLOCKAMT));
			
		holder.tvGain.setText(Utils.formatAsMarketValue(item.vALUEFLINTRATE, false));
		// Concatenating with an empty string prints the raw rate with no number formatting.
		holder.tvGainPer.setText(item.iNTRATE + "");
		holder.tvPower.setText(toString(index, (long)item.pP0));

		// A missing term is shown as a dash.
		if (item.tDTERM != null)
			holder.tvPeriod.setText(item.tDTERM);
		else
			holder.tvPeriod.setText("-");

		holder.tvDateRelease.setText(Utils.getStringFormatDateTime(item.fRDATE, ""));
		holder.tvDate.setText(Utils.getStringFormatDateTime(item.tODATE, ""));

		// Even rows get row_4 on the details cell and row_3 on the totals cell, and odd rows get
		// the reverse. The stripes alternate, and the totals cell always differs from its own
		// row's details cell.
		if ((index%2) == 0) {
			holder.detailsCell.setBackgroundResource(R.drawable.row_4_cell_state);
			holder.totalCell.setBackgroundResource(R.drawable.row_3_cell_state);
		} else {
			holder.detailsCell.setBackgroundResource(R.drawable.row_3_cell_state);
			holder.totalCell.setBackgroundResource(R.drawable.row_4_cell_state);
		}

		// The totals are recomputed over the whole list each time the last row is bound, so the
		// cost grows with list size. The doubles are summed before truncating. With display_oRGAMT
		// true, oRGAMT values 100.7 and 250.6 sum to 351.3, which shows as 351, while the rows
		// show 100 and 250.
		if (index == arrayDataItem.size() - 1) {// the last row
			holder.totalCell.setVisibility(View.VISIBLE);
			double orgTotal = 0;
			double avlWithdrawTotal = 0;
			double oDTotal = 0;
			double bLockTotal = 0;
			double gainTotal = 0;
			double powerTotal = 0;
			for (int i = 0; i < arrayDataItem.size(); i++) {
				FO_CM_PM_Search_MoneyDTO data = arrayDataItem.get(i);
				orgTotal += data.oRGAMT;
				avlWithdrawTotal += data.aVLWITHDRAW;
				oDTotal += data.oDAMT;
				bLockTotal += data.bLOCKAMT;
				gainTotal += data.vALUEFLINTRATE;
				powerTotal += data.pP0;
			}
			if (display_oRGAMT)
				holder.tvBalance1Total.setText(toString(index, (long) orgTotal));
			else
				holder.tvBalance1Total.setText(toString(index, (long) avlWithdrawTotal));

			if (display_oDAMT)
				holder.tvBalance2Total.setText(toString(index, (long) oDTotal));
			else
				holder.tvBalance2Total.setText(toString(index, (long) bLockTotal));
			// Gain and power totals use the market-value formatter, while the per-row power column
			// uses the volume formatter.
			holder.tvGainTotal.setText(Utils.formatAsMarketValue(gainTotal, false));
			holder.tvPowerTotal.setText(Utils.formatAsMarketValue(powerTotal, false));
		} else {
			// The totals cell must be hidden explicitly, because a recycled view may come from the
			// last row with the cell still visible.
			holder.totalCell.setVisibility(View.GONE);
		}

		return convertView;
	}

}
