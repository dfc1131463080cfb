/*
 * Supplies list rows for the comparable stocks of the stock pick currently selected in
 * StockDataManager. getData looks up the selected detail and returns the comparables for its
 * sectorId, or null when nothing is selected. getView recycles rows through a ViewHolder stored in
 * the view tag and binds the name, price, power value and power percent, coloring all three
 * numbers with the same resource color taken from the item.
 */
package com.brinotia.android.mts.view.slidemenustyle.marketinsight;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.android.mts.data.StockDataManager;
import com.brinotia.android.mts.dto.marketinsight.StockPickDetailDTO;
import com.brinotia.android.mts.utils.MTSBaseAdapter;
import com.brinotia.android.mts.utils.MTSHelper;
import com.brinotia.android.mts.utils.Utils;

import java.util.ArrayList;

import vn.brinotia.bvsc.mts.R;

public class StockPickDetailAdapter extends MTSBaseAdapter<StockPickDetailDTO> {
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a newly inflated row looks up its TextViews. A recycled row reuses the holder kept
		// in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.stock_pick_details_comparable, parent, false);

			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.mi_spd_com_name);
			holder.price = (TextView) convertView.findViewById(R.id.mi_spd_com_price);
			holder.powerValue = (TextView) convertView.findViewById(R.id.mi_spd_com_power_value);
			holder.powerPercent = (TextView) convertView.findViewById(R.id.mi_spd_com_power_percent);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		StockPickDetailDTO item = getItemByPosition(position);

		// getStockColor supplies a color resource id, resolved through the static
		// MTSHelper.context.
		int color = MTSHelper.context.getResources().getColor(item.getStockColor());

		holder.name.setText(item.getStockName());
		holder.price.setText(Utils.formatStockChange(item.stockPrice, 1, false, false));
		holder.price.setTextColor(color);

		holder.powerValue.setText(Utils.formatStockChange(item.powerValue, 1));
		holder.powerValue.setTextColor(color);

		holder.powerPercent.setText(Utils.formatStockChange(item.powerPercent, 1, true, true));
		holder.powerPercent.setTextColor(color);

		return convertView;
	}

	@Override
	protected ArrayList<StockPickDetailDTO> getData() {
		// The comparables list depends entirely on the current selection, so it changes whenever
		// another pick is selected.
		StockPickDetailDTO comparables = StockDataManager.getInstance().getSelectedStockPickDetail();
		if (comparables == null)
			return null;

		// Comparables are fetched by the selected pick's sectorId.
		return StockDataManager.getInstance().getComparables(comparables.sectorId);
	}

	private class ViewHolder {
		private TextView name;
		private TextView price;
		private TextView powerValue;
		private TextView powerPercent;
	}
}
