/*
 * Binds a list of order-history records to rows of an Android list view. setData swaps the backing
 * list and asks the list to redraw, and getCount, getItem and getView then read that same list by
 * position. Each row view is inflated once and its child text views are cached in a holder stored
 * as the view's tag. A recycled view reuses that holder, so each later call only resets the texts
 * and the background.
 */
package com.brinotia.android.mts.view.slidemenustyle.cm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.trading.TF_OH_OrderHistoryDataDto;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class OrderHistoryAdapter extends BaseAdapter {

	/**
	 * Null when the adapter was built with a null context; getView then returns no row at all.
	 */
	private LayoutInflater mInflater;
	/**
	 * Backing list, assigned by reference rather than copied; it may be null, which getCount
	 * reports as zero rows.
	 */
	private ArrayList<TF_OH_OrderHistoryDataDto> dataDto;
	Context mContext;
	
	public OrderHistoryAdapter(Context context, ArrayList<TF_OH_OrderHistoryDataDto> dataList) {
		if (context != null)
			this.mInflater = LayoutInflater.from(context);
		mContext = context;
		this.dataDto = dataList;
	}

	/**
	 * Replaces the list and calls notifyDataSetChanged so the list view asks getCount and getView
	 * again; passing null empties the list.
	 */
	public void setData(ArrayList<TF_OH_OrderHistoryDataDto> dataList) {
		this.dataDto = dataList;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if (dataDto == null)
			return 0;
		return this.dataDto.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dataDto.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow the row position, not the record, so they change whenever setData reorders or
		// replaces the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (mInflater == null)
			return null;

		ViewHolderTodayOrders holder;
		// First use of a row view: inflate it without attaching it to the parent, since the list
		// view attaches it, and cache its children so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tf_oh_order_history_cell_controller,
					parent, false);
			holder = new ViewHolderTodayOrders();
			holder.orderDate = (TextView) convertView.findViewById(R.id.tf_oh_order_history_date);
			holder.orderNoLable = (TextView) convertView.findViewById(R.id.tf_oh_order_history_no);
			holder.orderPriceLable = (TextView) convertView .findViewById(R.id.tf_oh_order_history_price);
			holder.orderSymbolLable = (TextView) convertView .findViewById(R.id.tf_oh_order_history_symbol);
			holder.orderTypeLable = (TextView) convertView .findViewById(R.id.tf_oh_order_history_type);
			holder.orderVolumeLable = (TextView) convertView .findViewById(R.id.tf_oh_order_history_volume);
			holder.orderMatchedPrice = (TextView) convertView .findViewById(R.id.tf_oh_order_history_matched_price);
			holder.orderMatchedVol = (TextView) convertView .findViewById(R.id.tf_oh_order_history_matched_vol);
			holder.orderStatusLable = (TextView) convertView .findViewById(R.id.tf_oh_order_history_status);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.tf_oh_layout_order_history);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderTodayOrders) convertView.getTag();
		}
		// The separate date and time fields are merged into one label by
		// Utils.getStringFormatDateTime.
		holder.orderDate.setText(Utils.getStringFormatDateTime(dataDto.get(position).orderDate, dataDto.get(position).orderTime));
		holder.orderNoLable.setText(String.valueOf(dataDto.get(position).orderNo));
		holder.orderTypeLable.setText(Utils.formatSideString(dataDto.get(position).side));
		
		Utils.applySideColor(holder.orderTypeLable, dataDto.get(position).side);
		
		holder.orderSymbolLable.setText(dataDto.get(position).symbol);
		// orderStatus is a numeric string; Integer.parseInt throws NumberFormatException if it is
		// null, empty or not a number.
		holder.orderStatusLable.setText(Utils.getHistoryOrder(mContext, Integer.parseInt(dataDto.get(position).orderStatus)));
		String marketCode = StockDataManager.getInstance().determineMarketCodeForSymbol(dataDto.get(position).symbol);
		
		if (Utils.isTypeOfLimitOrder(dataDto.get(position).conditionPrice)) {
			Utils.formatStockVolume(dataDto.get(position).price);
		} else {
			Utils.formatStockConPrice(dataDto.get(position).conditionPrice, marketCode);
		}
		// The price is cast to long, which drops any fraction (12500.7 becomes 12500), and then
		// formatted by formatStockVolume.
		holder.orderPriceLable.setText(Utils.formatStockVolume((long) dataDto
				.get(position).price));
		String orderPriceText = holder.orderPriceLable.getText().toString();
		// If that text comes out as "-", "0" or empty, the condition price is shown instead,
		// formatted with the market code "N" rather than the code looked up for the symbol.
		if (orderPriceText.equals("-") || orderPriceText.equals("0") || orderPriceText.equals("")) {
			holder.orderPriceLable.setText(Utils.formatStockConPrice(dataDto.get(position).conditionPrice, "N"));	
		}
		holder.orderMatchedPrice.setText(Utils.formatStockVolume((long) dataDto.get(position).matchPrice));
		holder.orderVolumeLable.setText(Utils.formatStockVolume(dataDto.get(position).volume));
		holder.orderMatchedVol.setText(Utils.formatStockVolume(dataDto.get(position).matchVolume));
		
		// Backgrounds alternate by position: rows 0, 2 and 4 use row_4_cell_state, and rows 1, 3
		// and 5 use row_3_cell_state. It is set on every call because a recycled view keeps its
		// old background.
		if(position%2==0){
			holder.layout.setBackgroundResource(R.drawable.row_4_cell_state);
		}else{
			holder.layout.setBackgroundResource(R.drawable.row_3_cell_state);
		} 
		
		return convertView;
	}

	/**
	 * Caches one row's child views, so rebinding a recycled row only sets text and background.
	 */
	private class ViewHolderTodayOrders {
		private TextView orderDate;
		private TextView orderNoLable;
		private TextView orderPriceLable;
		private TextView orderSymbolLable;
		private TextView orderTypeLable;
		private TextView orderVolumeLable;
		private TextView orderMatchedVol;
		private TextView orderMatchedPrice;
		private TextView orderStatusLable;
		private LinearLayout layout;
	}
}
