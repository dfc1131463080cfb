/*
 * Pairs a PriceIndicator with a PriceDrawder under the price id, and setStyle switches the first
 * drawer item between line, area and candle rendering.
 */
package com.brinotia.chart.engine.chart.factory;

import com.brinotia.chart.engine.chart.Axis;
import com.brinotia.chart.engine.chart.Chart;
import com.brinotia.chart.engine.chart.DrawderItem;
import com.brinotia.chart.engine.chart.StyleProperties;
import com.brinotia.chart.engine.chart.custom.PriceDrawder;
import com.brinotia.chart.engine.chart.properties.StylePropertieFactory;
import com.brinotia.chart.engine.indicator.PriceIndicator;

public class PriceChart extends Chart {

    public PriceChart(Axis axis) {
        super(axis);
    }

    @Override
    protected void initInternal() {
        indicator = new PriceIndicator();
        drawder = new PriceDrawder();
        chartId = ChartFactory.INDICATOR_PRICE_ID;
    }

    public void setStyle(int style) {
        DrawderItem[] lines = getDrawder().getItems();
        StyleProperties styleProperties = null;
        if (StyleProperties.STYLE_LINE == style) {
            styleProperties = StylePropertieFactory.create(StyleProperties.STYLE_LINE);
        } else if (StyleProperties.STYLE_AREA == style) {
            styleProperties = StylePropertieFactory.create(StyleProperties.STYLE_AREA);
        } else {
            styleProperties = StylePropertieFactory.create(StyleProperties.STYLE_CANDLE);
        }
        // A new properties object replaces the old one on items[0], so any settings made to the
        // old object are dropped; the other items are untouched.
        lines[0].setProperties(styleProperties);
    }
}
