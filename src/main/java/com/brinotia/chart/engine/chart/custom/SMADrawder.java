/*
 * Supplies the default style for a single SMA line, colored with Helper.COLOR_SMA, and a one-line
 * settings panel built from the SMA layout. getParamAsView reads items[0], so
 * initDefaultProperties must fill the array first.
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

public class SMADrawder extends Drawder {

    /**
     * Wires the single item to the layout's check box, style spinner and container, and labels the
     * check box with the item's line name.
     */
    @Override
    protected View getParamAsView() {
        View view = Helper.getInflater().inflate(R.layout.innochart_parameter_drawder_sma_layout,
                null);

        // 绘制CrawderItem
        DrawderItem item = items[0];
        CheckBox check = (CheckBox) view.findViewById(R.id.checkBox1);
        check.setText(item.getLineName());
        Spinner spinner = (Spinner) view.findViewById(R.id.styleSpinner1);
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear1);
        initParamView(item, check, spinner, linear);
        return view;
    }

    @Override
	public void initDefaultProperties() {
        // There is one slot only, and the panel reads no other index.
        items = new DrawderItem[1];
        DrawderItem item = null;
        {
            item = new DrawderItem("SMA");
            LineStyleProperties properties = (LineStyleProperties) StylePropertieFactory.create(StyleProperties.STYLE_LINE);
            properties.color = Helper.COLOR_SMA;
            item.setProperties(properties);
            items[0] = item;
        }
    }

}
