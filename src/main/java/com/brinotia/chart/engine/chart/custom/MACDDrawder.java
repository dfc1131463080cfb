/*
 * Sets up a MACD drawer with MACD and Signal lines, a histogram and a horizontal zero line,
 * coloured with fixed literals instead of Helper constants. getValues reads one value per
 * indicator item at a given index and tags it with the matching item's colour.
 * buildHorizontalLineIfNeed supplies the single y position used by the Zero item. getParamAsView
 * binds the four items to the MACD layout, and the zero line has no style spinner.
 */
package com.brinotia.chart.engine.chart.custom;

import android.graphics.RectF;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.brinotia.chart.engine.chart.Drawder;
import com.brinotia.chart.engine.chart.DrawderItem;
import com.brinotia.chart.engine.chart.StyleProperties;
import com.brinotia.chart.engine.chart.Value;
import com.brinotia.chart.engine.chart.properties.HistogramStyleProperties;
import com.brinotia.chart.engine.chart.properties.HorizontalStyleProperties;
import com.brinotia.chart.engine.chart.properties.LineStyleProperties;
import com.brinotia.chart.engine.chart.properties.StylePropertieFactory;
import com.brinotia.chart.engine.indicator.Indicator;
import com.brinotia.chart.engine.indicator.IndicatorItem;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.enginev2.R;

import java.util.LinkedList;

public class MACDDrawder extends Drawder {
	
	@Override
	protected View getParamAsView() {
		View view = Helper.getInflater().inflate(
				R.layout.innochart_parameter_drawder_macd_layout, null);
		
		DrawderItem item1 = items[0];
		CheckBox checkBox1 = (CheckBox) view
				.findViewById(R.id.checkBox1);
		checkBox1.setText(item1.getLineName());
		Spinner styleSpinner1 = (Spinner) view
				.findViewById(R.id.styleSpinner1);
		LinearLayout linear1 = (LinearLayout) view.findViewById(R.id.linear1);
		initParamView(item1, checkBox1, styleSpinner1, linear1);
		
		DrawderItem item2 = items[1];
		CheckBox checkBox2 = (CheckBox) view
				.findViewById(R.id.checkBox2);
		checkBox2.setText(item2.getLineName());
		Spinner styleSpinner2 = (Spinner) view
				.findViewById(R.id.styleSpinner2);
		LinearLayout linear2 = (LinearLayout) view.findViewById(R.id.linear2);
		initParamView(item2, checkBox2, styleSpinner2, linear2);
		
		DrawderItem item3 = items[2];
		CheckBox checkBox3 = (CheckBox) view
				.findViewById(R.id.checkBox3);
		checkBox3.setText(item3.getLineName());
		Spinner styleSpinner3 = (Spinner) view
				.findViewById(R.id.styleSpinner3);
		LinearLayout linear3 = (LinearLayout) view.findViewById(R.id.linear3);
		initParamView(item3, checkBox3, styleSpinner3, linear3);
		
		// Unlike the background rows of other drawers, the Zero row keeps its label, but it has no
		// style spinner.
		DrawderItem item4 = items[3];
		CheckBox checkBox4 = (CheckBox) view
				.findViewById(R.id.checkBox4);
		checkBox4.setText(item4.getLineName());
		LinearLayout linear4 = (LinearLayout) view.findViewById(R.id.linear4);
		initParamView(item4, checkBox4, null, linear4);

		return view;
	}

	@Override
	public void initDefaultProperties() {
		items = new DrawderItem[4];

		items[0] = new DrawderItem("MACD");
		LineStyleProperties line1 = (LineStyleProperties) StylePropertieFactory
				.create(StyleProperties.STYLE_LINE);
		line1.color = 0xFFFF6A00;
		items[0].setProperties(line1);
		
		items[1] = new DrawderItem("Signal");
		LineStyleProperties line2 = (LineStyleProperties) StylePropertieFactory
				.create(StyleProperties.STYLE_LINE);
		line2.color = 0xFF0094FF;
		items[1].setProperties(line2);
		
		items[2] = new DrawderItem("Histogram");
		HistogramStyleProperties histogram = (HistogramStyleProperties) StylePropertieFactory
				.create(StyleProperties.STYLE_HISTOGRAM);
		histogram.color = 0xFFFF006E;
		items[2].setProperties(histogram);
		
		items[3] = new DrawderItem("Zero");
		HorizontalStyleProperties zero = (HorizontalStyleProperties) StylePropertieFactory
				.create(StyleProperties.STYLE_HORIZONTAL);
		// Index 0 picks the only entry returned by buildHorizontalLineIfNeed, the zero line.
		zero.horizontalIndex = 0;
		zero.color = 0xFF000000;
		items[3].setProperties(zero);
	}

	/**
	 * The result has one slot per indicator item, and item i is looked up as items[i]. itemList
	 * must therefore not hold more entries than items, which has four, or the lookup throws. A
	 * hidden item leaves its slot null rather than shrinking the array, so positions stay aligned
	 * with items.
	 */
	@Override
	public Value[] getValues(LinkedList<IndicatorItem> itemList, int index) {
		Value[] valueList = new Value[itemList.size()];

		for (int i = 0; i < itemList.size(); i++) {
			DrawderItem item = this.items[i];
			if (!item.isDraw()) {
				continue;
			}
			IndicatorItem indicatorItem = itemList.get(i);
			double value = indicatorItem.getValue(index);
			valueList[i] = new Value((float) value, item.getProperties().color);
		}

		return valueList;
	}
	
	/**
	 * Ignores the indicator and always returns a single y position, for the value zero. With top
	 * 0, bottom 200, minValue -50 and maxSpread 100, it gives 200 - 50 * 200 / 100 = 100, the
	 * middle of the rect.
	 */
	@Override
	protected float[] buildHorizontalLineIfNeed(Indicator indicator, RectF rect, double maxSpread, double minValue) {
		float[] values = new float[1];
		values[0] = (float) (rect.top +
				((rect.bottom - (0 - minValue) * rect.bottom / maxSpread)));
		return values;
	}
	
}
