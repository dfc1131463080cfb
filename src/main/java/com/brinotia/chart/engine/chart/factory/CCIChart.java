/*
 * initInternal pairs a CCIIndicator with a CCIDrawder and records the CCI chart id, which
 * ChartFactory.getChart maps back to this class.
 */
package com.brinotia.chart.engine.chart.factory;

import com.brinotia.chart.engine.chart.Axis;
import com.brinotia.chart.engine.chart.Chart;
import com.brinotia.chart.engine.chart.custom.CCIDrawder;
import com.brinotia.chart.engine.indicator.CCIIndicator;

public class CCIChart extends Chart {

    public CCIChart(Axis axis) {
        super(axis);
    }

    @Override
    protected void initInternal() {
        indicator = new CCIIndicator();
        drawder = new CCIDrawder();
        chartId = ChartFactory.INDICATOR_CCI_ID;
    }

}
