/*
 * Binds a list of historical OHLCV rows, supplied at construction, to list cells showing the trade
 * time, the close price and the volume. Only the list argument is kept, and getData hands back
 * that same list, or an empty one when it is null, each time notifyDataSetChanged runs.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.android.mts.data.MTSCallBack;
import com.brinotia.android.mts.dto.stock.FO_UF_MI_GetOHLCVDTO;
import com.brinotia.android.mts.utils.AppConfig;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class StockDetailMatchedPriceByHistoryAdapter extends MTSBaseAdapter<FO_UF_MI_GetOHLCVDTO> {

	/**
	 * The caller's list itself is kept, so later changes the caller makes to it appear after
	 * notifyDataSetChanged.
	 */
	private ArrayList<FO_UF_MI_GetOHLCVDTO> listData = null;
	
	StockDetailMatchedPriceByHistoryAdapter(String symbol, MTSCallBack mtsCallBack, ArrayList<FO_UF_MI_GetOHLCVDTO> listData){
		this.listData = listData;
	}
	@Override
	public View getView(int position, View cell, ViewGroup parent) {
		ViewHolder holder;
		if (cell == null) {
			holder = new ViewHolder();
			cell = inflater.inflate(R.layout.mts_stock_detail_matched_price_byhistory_cell, parent, false);
			holder.layoutRoot = cell.findViewById(R.id.root);
			holder.timeTextView = (TextView) cell.findViewById(R.id.timeTextView);
			holder.volumeTextView = (TextView) cell.findViewById(R.id.volumeTextView);
			holder.closeTextView = (TextView) cell.findViewById(R.id.closeTextView);
			cell.setTag(holder);
		} else {
			holder = (ViewHolder) cell.getTag();
		}
		
		// Reads from data, which holds the rows loaded by the last notifyDataSetChanged.
		FO_UF_MI_GetOHLCVDTO item = data.get(position);

		// The close is shown as the raw double, without the division by 1000 used for intraday
		// prices.
		holder.closeTextView.setText(String.valueOf(item.close));
		// tradeDateTime is parsed with the yyyyMMdd-HHmmss pattern and reformatted with the app's
		// configured date-time pattern.
		String time = MTSHelper.parseDate(item.tradeDateTime, "yyyyMMdd-HHmmss", AppConfig.getInstance().getDateTimePattern());
        holder.timeTextView.setText(time);
		holder.volumeTextView.setText(Utils.formatStockVolume(item.volume));
		
		// Even and odd positions alternate between two row backgrounds.
		if (position % 2 == 0) {
			holder.layoutRoot.setBackgroundResource(R.drawable.row_3_cell_state);
		} else {
			holder.layoutRoot.setBackgroundResource(R.drawable.row_4_cell_state);
		}
		return cell;
	}

	/**
	 * Values strictly between -0.01 and 0.01 become "0"; all others go through
	 * Utils.formatStockChange.
	 */
	private String formatPrice(double value) {
		if (value < 0.01 && value > -0.01) {
			return "0";
		} else {
			return Utils.formatStockChange(value);
		}
	}


	/**
	 * Splits digits from the right into seconds, minutes and hours, so "93015" gives "9:30:15".
	 */
	private CharSequence parseTime(String time) {
		String second = "", minute = "", hour = "";
		if (time != null && !"".equals(time)) {

			if (time.length() >= 2) { second = time.substring(time.length() - 2);}
			if (time.length() >= 4) { minute = time.substring(time.length() - 4, time.length() - 2);}
			if (time.length() > 4) { hour = time.substring(0, time.length() - 4);}

			return hour + ":" + minute + ":" + second;
		} else {
			return "";
		}
	}

	/**
	 * The data is replaced before notifying, so a null list passed to the constructor leaves the
	 * list empty.
	 */
	@Override
	public void notifyDataSetChanged() {
		data = getData();
		super.notifyDataSetChanged();
	}

	@Override
	protected ArrayList<FO_UF_MI_GetOHLCVDTO> getData() {
		if (listData == null) {
			return new ArrayList<FO_UF_MI_GetOHLCVDTO>();
		} else {
			return listData;
		}
	}

	private class ViewHolder {
		private View layoutRoot;
		private TextView timeTextView;
		private TextView closeTextView;
		private TextView volumeTextView;
	}
}
