/*
 * initInternal pairs an ADXIndicator with an ADXDrawder and records the ADX chart id. The
 * protected constructor stays reachable from ChartFactory because both are in this package.
 */
package com.brinotia.chart.engine.chart.factory;

import com.brinotia.chart.engine.chart.Axis;
import com.brinotia.chart.engine.chart.Chart;
import com.brinotia.chart.engine.chart.custom.ADXDrawder;
import com.brinotia.chart.engine.indicator.ADXIndicator;

public class ADXChart extends Chart {

    protected ADXChart(Axis axis) {
        super(axis);
    }

    @Override
    protected void initInternal() {
        indicator = new ADXIndicator();
        drawder = new ADXDrawder();
        chartId = ChartFactory.INDICATOR_ADX_ID;
    }

}
