/*
 * Binds the intraday matched trades of one symbol to list rows, reading them from
 * StockDataManager.getTransactionData each time notifyDataSetChanged runs. Each row shows the
 * trade time, the price scaled down by 1000, its change against the prior close from
 * transformToStockInfo, the volume and the accumulated volume. The price's trend against the
 * reference, ceiling and floor prices sets one color for all of the row's texts.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.stock.FO_TF_SQ_StockIntradayDTO;
import com.brinotia.android.mts.dto.stock.TF_OE_StockInfo;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class StockDetailMatchedPriceAdapter extends MTSBaseAdapter<FO_TF_SQ_StockIntradayDTO> {

	private String symbol;
	/**
	 * The symbol is fixed for the adapter's lifetime and drives both getData and the per-row stock
	 * info lookup.
	 */
	StockDetailMatchedPriceAdapter(String symbol){
		this.symbol = symbol;
	}
	@Override
	public View getView(int position, View cell, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: the holder created with a new cell is stored in its tag and read back
		// on reuse.
		if (cell == null) {
			holder = new ViewHolder();
			cell = inflater.inflate(R.layout.mts_stock_detail_matched_price_cell, parent, false);
			holder.layoutRoot = cell.findViewById(R.id.root);
			holder.timeTextView = (TextView) cell.findViewById(R.id.timeTextView);
			holder.priceTextView = (TextView) cell.findViewById(R.id.priceTextView);
			holder.changeTextView = (TextView) cell.findViewById(R.id.changeTextView);
			holder.volumeTextView = (TextView) cell.findViewById(R.id.volumeTextView);
			holder.accVolumeTextView = (TextView) cell.findViewById(R.id.accVolumeTextView);
			cell.setTag(holder);
		} else {
			holder = (ViewHolder) cell.getTag();
		}

		// Any exception while binding, for example when no stock info is found, is swallowed, and
		// the recycled row keeps the texts it already had.
		try {
			FO_TF_SQ_StockIntradayDTO item = data.get(position);

            TF_OE_StockInfo stockInfo = StockDataManager.getInstance().transformToStockInfo(symbol);
            // For example, a raw price of 25300 becomes 25.3, and against a prior close of 25.0
            // the change is 0.3.
            double change = item.price/1000d - stockInfo.priorClose;
            holder.timeTextView.setText(parseTime(item.time + ""));
            holder.priceTextView.setText(item.price/1000d + "");
            holder.changeTextView.setText(formatPrice(change));
            holder.volumeTextView.setText(Utils.formatStockVolume(item.vol));
            holder.accVolumeTextView.setText(Utils.formatStockVolume(item.accumulatedVol));

            // The price is rounded to two decimals through String.format in the default locale;
            // replacing commas turns a text such as "25,30" into "25.30", which parseDouble
            // accepts.
            double price = Double.parseDouble(String.format("%.2f", item.price/1000d).replaceAll(",", "."));
            double refPrice = stockInfo.priorClose;
            double upperPrice = stockInfo.ceilingPrice;
            double lowerPrice = stockInfo.floorPrice;
            int priceTrend = Utils.getPriceTrend(price, refPrice, upperPrice, lowerPrice);
            int colorPrice = Utils.getStockColor(priceTrend);

            setTextColor(holder, colorPrice);

			// Even and odd positions alternate between two row backgrounds.
			if (position % 2 == 0) {
				holder.layoutRoot.setBackgroundResource(R.drawable.row_3_cell_state);
			} else {
				holder.layoutRoot.setBackgroundResource(R.drawable.row_4_cell_state);
			}

		} catch (Exception ignored) {
		}

		return cell;
	}
	private void setTextext(ViewHolder holder, FO_TF_SQ_StockIntradayDTO dto){
		TF_OE_StockInfo stockInfo = StockDataManager.getInstance().transformToStockInfo(symbol);
        double change = dto.price/1000d - stockInfo.priorClose;
        holder.timeTextView.setText(parseTime(dto.time + ""));
        holder.priceTextView.setText(dto.price/1000d + "");
        holder.changeTextView.setText(formatPrice(change));
		holder.volumeTextView.setText(Utils.formatStockVolume(dto.vol));
		holder.accVolumeTextView.setText(Utils.formatStockVolume(dto.accumulatedVol));
	}
	private void setTextColor(ViewHolder holder, int color){
		holder.timeTextView.setTextColor(MTSHelper.getColor(color));
		holder.priceTextView.setTextColor(MTSHelper.getColor(color));
		holder.changeTextView.setTextColor(MTSHelper.getColor(color));
		holder.volumeTextView.setTextColor(MTSHelper.getColor(color));
		holder.accVolumeTextView.setTextColor(MTSHelper.getColor(color));
	}
	/**
	 * Changes strictly between -0.01 and 0.01 show as "0": 0.004 gives "0", while 0.3 goes through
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
	 * Takes the last two digits as seconds, the two before them as minutes and the rest as hours:
	 * "93015" gives "9:30:15" and "143005" gives "14:30:05". Leading zeros are already gone
	 * because callers build the text from a number.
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
	 * Reloads the rows from the data store before notifying, so each refresh shows the latest
	 * trades.
	 */
	@Override
	public void notifyDataSetChanged() {
		data = getData();
		super.notifyDataSetChanged();
	}

	@Override
	protected ArrayList<FO_TF_SQ_StockIntradayDTO> getData() {
		// With no symbol the list is empty, and no lookup is made.
		if (TextUtils.isEmpty(symbol)) {
			return new ArrayList<>();
		}

		return StockDataManager.getInstance().getTransactionData(symbol, null);
	}

	private class ViewHolder {
		private View layoutRoot;
		private TextView timeTextView;
		private TextView priceTextView;
		private TextView changeTextView;
		private TextView volumeTextView;
		private TextView accVolumeTextView;
	}

}
