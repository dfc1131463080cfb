/*
 * Sets up the chart drawer for a single ROC line. initDefaultProperties gives that one line item
 * the shared line colour, and getParamAsView inflates the ROC layout and wires the item to its
 * checkbox, style spinner and container via initParamView.
 */
package com.brinotia.chart.engine.chart.custom;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.brinotia.chart.engine.chart.Drawder;
import com.brinotia.chart.engine.chart.DrawderItem;
import com.brinotia.chart.engine.chart.StyleProperties;
import com.brinotia.chart.engine.chart.properties.LineStyleProperties;
import com.brinotia.chart.engine.chart.properties.StylePropertieFactory;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.enginev2.R;

public class ROCDrawder extends Drawder {
	@Override
	protected View getParamAsView() {
		View view = Helper.getInflater().inflate(
				R.layout.innochart_parameter_drawder_roc_layout, null);

		// Assumes initDefaultProperties already populated items, since only slot 0 is read.
		DrawderItem item = items[0];
		CheckBox checkBox1 = (CheckBox) view
				.findViewById(R.id.checkBox1);
		checkBox1.setText(item.getLineName());
		Spinner styleSpinner1 = (Spinner) view
				.findViewById(R.id.styleSpinner1);
		LinearLayout linear1 = (LinearLayout) view.findViewById(R.id.linear1);
		initParamView(item, checkBox1, styleSpinner1, linear1);

		return view;
	}

	@Override
	public void initDefaultProperties() {
		// Each call starts from a new single-item array, losing any earlier style changes.
		items = new DrawderItem[1];

		items[0] = new DrawderItem("ROC");
		LineStyleProperties line = (LineStyleProperties) StylePropertieFactory
				.create(StyleProperties.STYLE_LINE);
		line.color = Helper.COLOR_LINE;
		items[0].setProperties(line);
	}
}
