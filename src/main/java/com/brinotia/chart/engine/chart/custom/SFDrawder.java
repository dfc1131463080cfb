/*
 * Defines two line items, K and D, each with a fixed color, and binds each one to its own check
 * box, style spinner and container in the SF settings layout. initDefaultProperties creates the
 * two-element items array, and getParamAsView then reads items[0] and items[1].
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

public class SFDrawder extends Drawder {

    /**
     * Unlike the RSI panel, both items here get a style spinner, so the style of each line can be
     * chosen separately.
     */
    @Override
    protected View getParamAsView() {
        View view = Helper.getInflater().inflate(R.layout.innochart_parameter_drawder_sf_layout,
                null);

        // 绘制CrawderItem1
        DrawderItem item1 = items[0];
        CheckBox check1 = (CheckBox) view.findViewById(R.id.checkBox1);
        check1.setText(item1.getLineName());
        Spinner spinner1 = (Spinner) view.findViewById(R.id.styleSpinner1);
        LinearLayout linear1 = (LinearLayout) view.findViewById(R.id.linear1);
        initParamView(item1, check1, spinner1, linear1);

        // 绘制CrawderItem2
        DrawderItem item2 = items[1];
        CheckBox check2 = (CheckBox) view.findViewById(R.id.checkBox2);
        check2.setText(item2.getLineName());
        Spinner spinner2 = (Spinner) view.findViewById(R.id.styleSpinner2);
        LinearLayout linear2 = (LinearLayout) view.findViewById(R.id.linear2);
        initParamView(item2, check2, spinner2, linear2);

        return view;
    }

    @Override
	public void initDefaultProperties() {
        // Slot 0 holds K and slot 1 holds D. The panel pairs slot 0 with the widgets numbered 1
        // and slot 1 with the widgets numbered 2, so the order here must match the layout.
        items = new DrawderItem[2];
        DrawderItem item = null;
        {
            item = new DrawderItem("K");
            LineStyleProperties properties = (LineStyleProperties) StylePropertieFactory.create(StyleProperties.STYLE_LINE);
            properties.color = -2679529;
            item.setProperties(properties);
            items[0] = item;
        }

        {
            item = new DrawderItem("D");
            LineStyleProperties properties = (LineStyleProperties) StylePropertieFactory.create(StyleProperties.STYLE_LINE);
            properties.color = -16711681;
            item.setProperties(properties);
            items[1] = item;
        }

    }

}
