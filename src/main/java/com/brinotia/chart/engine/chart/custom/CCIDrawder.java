/*
 * Sets up a CCI drawer with a CCI line, two horizontal guide lines and a background band between
 * them. buildHorizontalLineIfNeed converts the indicator's overbought and oversold levels into y
 * positions. The guide lines and background refer to those positions by array index.
 * getParamAsView binds the four items to the rows of the CCI layout, and only the CCI line gets a
 * style spinner.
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
import com.brinotia.chart.engine.chart.properties.BackgroundStyleProperties;
import com.brinotia.chart.engine.chart.properties.HorizontalStyleProperties;
import com.brinotia.chart.engine.chart.properties.LineStyleProperties;
import com.brinotia.chart.engine.chart.properties.StylePropertieFactory;
import com.brinotia.chart.engine.indicator.CCIIndicator;
import com.brinotia.chart.engine.indicator.Indicator;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.enginev2.R;

public class CCIDrawder extends Drawder {
	@Override
	protected View getParamAsView() {
		View view = Helper.getInflater().inflate(
				R.layout.innochart_parameter_drawder_cci_layout, null);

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
		LinearLayout linear2 = (LinearLayout) view.findViewById(R.id.linear2);
		initParamView(item2, checkBox2, null, linear2);
		
		DrawderItem item3 = items[2];
		CheckBox checkBox3 = (CheckBox) view
				.findViewById(R.id.checkBox3);
		checkBox3.setText(item3.getLineName());
		LinearLayout linear3 = (LinearLayout) view.findViewById(R.id.linear3);
		initParamView(item3, checkBox3, null, linear3);
		
		// The background row has an empty name, so its checkbox gets no text and no spinner.
		DrawderItem item4 = items[3];
		CheckBox checkBox4 = (CheckBox) view
				.findViewById(R.id.checkBox4);
		LinearLayout linear4 = (LinearLayout) view.findViewById(R.id.linear4);
		initParamView(item4, checkBox4, null, linear4);

		return view;
	}

	/**
	 * Returns null for any indicator that is not a CCIIndicator, so no guide lines are produced.
	 * Each level becomes a pixel y = rect.top + rect.bottom - change * rect.bottom / maxSpread,
	 * with change from getChange. With top 10, bottom 200, maxSpread 400 and change 100, that
	 * gives 10 + 200 - 50 = 160. A zero maxSpread yields an infinite or NaN position instead of an
	 * exception.
	 */
	@Override
	protected float[] buildHorizontalLineIfNeed(Indicator indicator, RectF rect, double maxSpread, double minValue) {
		if (!(indicator instanceof CCIIndicator)) {
			return null;
		}
		CCIIndicator CCI = (CCIIndicator)indicator;
		// Slot 0 holds the overbought line and slot 1 the oversold line. The horizontal and
		// background items below rely on this order.
		float[] values = new float[2];
		
		double change = getChange(CCI.getOverBought(), minValue);
		values[0] = (float) (rect.top +
				(rect.bottom - change * rect.bottom / maxSpread));
		change = getChange(CCI.getOverSold(), minValue);
		values[1] = (float) (rect.top +
				(rect.bottom - change * rect.bottom / maxSpread));
		
		return values;
	}
	
	@Override
	public void initDefaultProperties() {
		items = new DrawderItem[4];

		items[0] = new DrawderItem("CCI");
		LineStyleProperties top = (LineStyleProperties) StylePropertieFactory
				.create(StyleProperties.STYLE_LINE);
		top.color = Helper.COLOR_LINE;
		items[0].setProperties(top);
		
		items[1] = new DrawderItem("Up");
		HorizontalStyleProperties mid = (HorizontalStyleProperties) StylePropertieFactory
				.create(StyleProperties.STYLE_HORIZONTAL);
		// Index 0 selects the overbought position from buildHorizontalLineIfNeed.
		mid.horizontalIndex = 0;
		mid.color = Helper.COLOR_HORIZONTAL;
		items[1].setProperties(mid);
		
		items[2] = new DrawderItem("Low");
		HorizontalStyleProperties bot = (HorizontalStyleProperties) StylePropertieFactory
				.create(StyleProperties.STYLE_HORIZONTAL);
		// Index 1 selects the oversold position.
		bot.horizontalIndex = 1;
		bot.color = Helper.COLOR_HORIZONTAL;
		items[2].setProperties(bot);
		
		items[3] = new DrawderItem("");
		BackgroundStyleProperties background = (BackgroundStyleProperties) StylePropertieFactory
				.create(StyleProperties.STYLE_BACKGROUND);
		// The band spans from the overbought line down to the oversold line. Swapping the value
		// order in buildHorizontalLineIfNeed would invert it.
		background.horizontalTopIndex = 0;
		background.horizontalBotIndex = 1;
		background.color = Helper.COLOR_BACKGROUND;
		items[3].setProperties(background);
	}
}
