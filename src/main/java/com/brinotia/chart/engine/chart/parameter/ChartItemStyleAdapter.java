/*
 * Lists style codes from StylePropertieFactory.getIndicatorStyleList and shows each code as a text
 * row holding the style's name. PriceItemStyleAdapter overrides only getDatas to reuse these rows
 * for another list.
 */
package com.brinotia.chart.engine.chart.parameter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinotia.chart.engine.chart.properties.StylePropertieFactory;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.enginev2.R;

import java.util.LinkedList;

public class ChartItemStyleAdapter extends BrinotiaAdapter<Integer> {

	@Override
	public LinkedList<Integer> getDatas() {
		return StylePropertieFactory.getIndicatorStyleList();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, and convertView is not reused.
		View view = Helper.getInflater().inflate(R.layout.innochart_parameter_chartitem_style_item_layout, null);
		TextView textView = (TextView)view.findViewById(R.id.chartItemStyleItemView);

		Integer style = this.getItemByPosition(position);
		// A null entry leaves the text view showing whatever text the layout gives it.
		if(style != null) {
			textView.setText(StylePropertieFactory.getName(style));
		}
		return view;
	}
}
