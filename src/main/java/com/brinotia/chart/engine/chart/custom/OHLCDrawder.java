/*
 * Sets up the price drawer in OHLC style. It has one unnamed item created with the OHLC style, and
 * its getValues reports only the first indicator item's value with that item's colour. The
 * settings view reuses the shared price layout and passes a PriceItemStyleAdapter to initParamView
 * for the style choice.
 */
package com.brinotia.chart.engine.chart.custom;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.brinotia.chart.engine.chart.Drawder;
import com.brinotia.chart.engine.chart.DrawderItem;
import com.brinotia.chart.engine.chart.StyleProperties;
import com.brinotia.chart.engine.chart.Value;
import com.brinotia.chart.engine.chart.parameter.PriceItemStyleAdapter;
import com.brinotia.chart.engine.chart.properties.StylePropertieFactory;
import com.brinotia.chart.engine.indicator.IndicatorItem;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.enginev2.R;

import java.util.LinkedList;

public class OHLCDrawder extends Drawder {

	@Override
	public void initDefaultProperties() {
		DrawderItem item = new DrawderItem("");
        StyleProperties properties = StylePropertieFactory.create(StyleProperties.STYLE_OHLC);
		item.setProperties(properties);
        
        // Replaces items wholesale with the single item, discarding any previous one.
        items = new DrawderItem[]{item};
	}
	
	/**
	 * Always returns a one-element array. When the item is hidden, the slot stays null and
	 * itemList is not touched. Otherwise only itemList.get(0) is read, so the list must be
	 * non-empty.
	 */
	@Override
	public Value[] getValues(LinkedList<IndicatorItem> itemList, int index) {
		Value[] valueList = new Value[1];

		DrawderItem item = items[0];
		if (!item.isDraw()) {
			return valueList;
		}
		IndicatorItem indicatorItem = itemList.get(0);
		double value = indicatorItem.getValue(index);
		valueList[0] = new Value((float) value, item.getProperties().color);

		return valueList;
	}
	
	@Override
	protected View getParamAsView() {
		View view = Helper.getInflater().inflate(
				R.layout.innochart_parameter_drawder_price_layout, null);
		
		// This uses the five-argument initParamView so the style spinner gets the price-specific
		// adapter instead of the default choices.
		initParamView(
				items[0], 
				(CheckBox) view.findViewById(R.id.checkBox1), 
				(Spinner) view.findViewById(R.id.styleSpinner1), 
				(LinearLayout) view.findViewById(R.id.linear1),
				new PriceItemStyleAdapter());

		return view;
	}
}
