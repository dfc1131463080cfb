/*
 * initInternal pairs an RSIIndicator with an RSIDrawder, whose horizontal lines read the
 * over-bought and over-sold levels from that indicator, and records the RSI id.
 */
package com.brinotia.chart.engine.chart.factory;

import com.brinotia.chart.engine.chart.Axis;
import com.brinotia.chart.engine.chart.Chart;
import com.brinotia.chart.engine.chart.custom.RSIDrawder;
import com.brinotia.chart.engine.indicator.RSIIndicator;

public class RSIChart extends Chart {

    protected RSIChart(Axis axis) {
        super(axis);
    }

    @Override
    protected void initInternal() {
        indicator = new RSIIndicator();
        drawder = new RSIDrawder();
        chartId = ChartFactory.INDICATOR_RSI_ID;
    }

}
