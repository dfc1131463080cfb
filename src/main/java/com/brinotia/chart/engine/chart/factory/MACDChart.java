/*
 * initInternal pairs a MACDIndicator with a MACDDrawder and records the MACD id, which
 * ChartFactory.getChart maps back to this class.
 */
package com.brinotia.chart.engine.chart.factory;

import com.brinotia.chart.engine.chart.Axis;
import com.brinotia.chart.engine.chart.Chart;
import com.brinotia.chart.engine.chart.custom.MACDDrawder;
import com.brinotia.chart.engine.indicator.MACDIndicator;

public class MACDChart extends Chart {

    public MACDChart(Axis axis) {
        super(axis);
    }

    @Override
    protected void initInternal() {
        indicator = new MACDIndicator();
        drawder = new MACDDrawder();
        chartId = ChartFactory.INDICATOR_MACD_ID;
    }

}
