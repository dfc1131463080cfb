/*
 * Color palette adapter: its items are color ints from Helper.getColors, and each row is a swatch
 * whose background is that color. The style property editors use it to show and read back colors.
 */
package com.brinotia.chart.engine.chart.parameter;

import android.view.View;
import android.view.ViewGroup;

import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.enginev2.R;

import java.util.LinkedList;

public class ColorParamAdapter extends BrinotiaAdapter<Integer> {

	@Override
	public LinkedList<Integer> getDatas() {
		return Helper.getColors();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = Helper.getInflater().inflate(R.layout.innochart_parameter_color_item_layout, null);
		View colorView = view.findViewById(R.id.colorItemView);
		// The stored Integer is unboxed into the color int passed to setBackgroundColor.
		colorView.setBackgroundColor(this.getItemByPosition(position));
		return view;
	}
}
