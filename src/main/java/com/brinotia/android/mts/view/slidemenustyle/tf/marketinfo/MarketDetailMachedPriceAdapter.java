/*
 * Adapter for a list of matched transactions of one market, with one row per entry: time, index
 * value, change and accumulated volume. notifyDataSetChanged rereads the list from
 * MarketDataManager before the base adapter redraws. getView reuses row views through ViewHolder,
 * colors the whole row by the sign of the change and alternates the background between even and
 * odd positions.
 */
package com.brinotia.android.mts.view.slidemenustyle.tf.marketinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.android.mts.data.MarketDataManager;
import com.brinotia.android.mts.dto.market.TF_MI_GetMarketTransactionsDto;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class MarketDetailMachedPriceAdapter extends
		MTSBaseAdapter<TF_MI_GetMarketTransactionsDto> {

	private final String market;

	public MarketDetailMachedPriceAdapter(String market) {
		super();
		this.market = market;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row view is inflated only when none is recycled; its child views are looked up
		// once and cached in the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.mts_market_detail_matched_price_cell, parent,
					false);

			viewHolder.rootLayout = convertView.findViewById(R.id.root);
			viewHolder.timeTextView = (TextView) convertView
					.findViewById(R.id.timeTextView);
			
			viewHolder.indexTextView = (TextView) convertView
					.findViewById(R.id.indexTextView);
			viewHolder.changeTextView = (TextView) convertView
					.findViewById(R.id.changeTextView);
			viewHolder.acc_volume = (TextView) convertView
					.findViewById(R.id.acc_volume);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();

		// data is the list fetched by the most recent notifyDataSetChanged.
		TF_MI_GetMarketTransactionsDto item = data.get(position);

		// The numeric time is turned into a string and split into hours, minutes and seconds by
		// parseTime.
		viewHolder.timeTextView.setText(parseTime(item.time + ""));
		viewHolder.indexTextView.setText(Utils
				.formatMarketIndex(item.setIndex));
		viewHolder.changeTextView.setText(formatPrice(item.change));
		viewHolder.acc_volume.setText(Utils.formatAsMarketValue(item.share));

		// All four cells share one color picked from the change value.
		setTextColor(viewHolder, Utils.getStockColorForChange(item.change));

		// Even positions use bg_item_even and odd ones use bg_item_odd, giving striped rows.
		if (position % 2 == 0) {
			viewHolder.rootLayout.setBackgroundResource(R.drawable.bg_item_even);
		} else {
			viewHolder.rootLayout.setBackgroundResource(R.drawable.bg_item_odd);
		}

		return convertView;
	}

	private void setTextColor(ViewHolder viewHolder, int stockConstant) {
		viewHolder.timeTextView.setTextColor(MTSHelper.getColor(stockConstant));
		viewHolder.indexTextView.setTextColor(MTSHelper
				.getColor(stockConstant));
		viewHolder.changeTextView.setTextColor(MTSHelper
				.getColor(stockConstant));
		viewHolder.acc_volume.setTextColor(MTSHelper.getColor(stockConstant));
	}

	private String formatPrice(double value) {
		return Utils.formatStockChange(value);
	}

	private class ViewHolder {
		private View rootLayout;
		private TextView timeTextView;
		private TextView indexTextView;
		private TextView changeTextView;
		private TextView acc_volume;
	}

	/**
	 * Splits digits from the right: the last two are seconds, the two before are minutes, and the
	 * rest are hours. For example, 93015 gives "9:30:15" and 143000 gives "14:30:00".
	 */
	private CharSequence parseTime(String timeString) {
		if (timeString == null || "".equals(timeString))
			return "";
		
		int length = timeString.length();
		
		String ss = length >= 2 ? timeString.substring(length - 2) : "";
		String mm = length >= 4 ? timeString.substring(length - 4, length - 2) : "";
		String hh = length > 4 ? timeString.substring(0, length - 4) : "";
		
		return hh + ":" + mm + ":" + ss;
	}

	/**
	 * Returns null when no market was given; otherwise it returns the list MarketDataManager holds
	 * for that market.
	 */
	@Override
	protected ArrayList<TF_MI_GetMarketTransactionsDto> getData() {
		if (market == null)
			return null;

		return MarketDataManager.getInstance().getMarketTransData(market);
	}

	@Override
	public void notifyDataSetChanged() {
		// Refetching before the base call makes the row count and getView use the current list.
		data = getData();
		super.notifyDataSetChanged();
	}
}
