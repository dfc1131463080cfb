/*
 * Sets up the drawing styles and a settings panel for an RSI plot with four items: the RSI line,
 * two horizontal lines and a filled band between them. initDefaultProperties builds the items
 * array. getParamAsView binds each item to widgets in an inflated layout.
 * buildHorizontalLineIfNeed turns the indicator's over-bought and over-sold levels into the two y
 * positions that the horizontal and band items refer to by index. initDefaultProperties must run
 * before getParamAsView, which reads items[0] to items[3].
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
import com.brinotia.chart.engine.indicator.Indicator;
import com.brinotia.chart.engine.indicator.RSIIndicator;
import com.brinotia.chart.engine.utils.Helper;
import com.brinotia.chart.enginev2.R;

public class RSIDrawder extends Drawder {

    /**
     * Only the RSI line is given a style spinner; the horizontal and band items pass null in its
     * place.
     */
    @Override
    protected View getParamAsView() {
        View view = Helper.getInflater().inflate(R.layout.innochart_parameter_drawder_rsi_layout, null);

        // 绘制CrawderItem 0
        DrawderItem item0 = items[0];
        CheckBox check = (CheckBox) view.findViewById(R.id.checkBox1);
        check.setText(item0.getLineName());
        Spinner spinner = (Spinner) view.findViewById(R.id.styleSpinner1);
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.linear1);
        initParamView(item0, check, spinner, linear);

        // 绘制CrawderItem 1
        DrawderItem item1 = items[1];
        CheckBox check1 = (CheckBox) view.findViewById(R.id.checkBox2);
        check1.setText(item1.getLineName());
        LinearLayout linear1 = (LinearLayout) view.findViewById(R.id.linear2);
        initParamView(item1, check1, null, linear1);

        // 绘制CrawderItem 2
        DrawderItem item2 = items[2];
        CheckBox check2 = (CheckBox) view.findViewById(R.id.checkBox3);
        check2.setText(item2.getLineName());
        LinearLayout linear2 = (LinearLayout) view.findViewById(R.id.linear3);
        initParamView(item2, check2, null, linear2);

        // 绘制CrawderItem 3
        DrawderItem item3 = items[3];
        CheckBox check3 = (CheckBox) view.findViewById(R.id.checkBox4);
        // No label is set on the band item's check box, unlike the other three.
        LinearLayout linear3 = (LinearLayout) view.findViewById(R.id.linear4);
        initParamView(item3, check3, null, linear3);
        return view;
    }

    // Maps the over-bought and over-sold levels to y coordinates
    @Override
    protected float[] buildHorizontalLineIfNeed(Indicator indicator,
            RectF rect, double vRange, double vMin) {
        // Any indicator other than an RSIIndicator yields null, so no horizontal lines are built.
        if (!(indicator instanceof RSIIndicator)) {
            return null;
        }
        RSIIndicator rsi = (RSIIndicator) indicator;

        float[] horizontals = new float[2];
        double v = rsi.getOverBought();
        // With rect.top 0, rect.bottom 200, vMin 0 and vRange 100, an over-bought level of 70
        // gives 0 + (200 - 200 * 0.7) = 60, so higher values sit nearer the top.
        horizontals[0] = (float) (rect.top + (rect.bottom - rect.bottom * (v - vMin) / vRange));
        v = rsi.getOverSold();
        horizontals[1] = (float) (rect.top + (rect.bottom - rect.bottom * (v - vMin) / vRange));
        return horizontals;
    }

    @Override
	public void initDefaultProperties() {
        // Positions are fixed, because getParamAsView reads the items by these indices.
        items = new DrawderItem[4];
        DrawderItem item = null;
        {
            item = new DrawderItem("RSI");
            LineStyleProperties properties = (LineStyleProperties) StylePropertieFactory.create(StyleProperties.STYLE_LINE);
            properties.color = Helper.COLOR_LINE;
            item.setProperties(properties);
            items[0] = item;
        }
        {
            item = new DrawderItem("Up");
            HorizontalStyleProperties properties = (HorizontalStyleProperties) StylePropertieFactory
                    .create(StyleProperties.STYLE_HORIZONTAL);
            // Index 0 matches horizontals[0] from buildHorizontalLineIfNeed, which is the
            // over-bought level.
            properties.horizontalIndex = 0;
            properties.color = Helper.COLOR_HORIZONTAL;
            item.setProperties(properties);
            items[1] = item;
        }
        {
            item = new DrawderItem("Low");
            HorizontalStyleProperties properties = (HorizontalStyleProperties) StylePropertieFactory
                    .create(StyleProperties.STYLE_HORIZONTAL);
            // Index 1 matches horizontals[1], which is the over-sold level.
            properties.horizontalIndex = 1;
            properties.color = Helper.COLOR_HORIZONTAL;
            item.setProperties(properties);
            items[2] = item;
        }
        {
            item = new DrawderItem("");
            BackgroundStyleProperties properties = (BackgroundStyleProperties) StylePropertieFactory
                    .create(StyleProperties.STYLE_BACKGROUND);
            // The band spans the two horizontals built in buildHorizontalLineIfNeed, from index 0
            // down to index 1.
            properties.horizontalTopIndex = 0;
            properties.horizontalBotIndex = 1;
            properties.color = Helper.COLOR_BACKGROUND;
            item.setProperties(properties);
            items[3] = item;
        }
    }

}
