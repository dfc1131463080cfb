/*
 * initInternal pairs a ROCIndicator with a ROCDrawder and records the ROC id. The protected
 * constructor is called by ChartFactory, which is in the same package.
 */
package com.brinotia.chart.engine.chart.factory;

import com.brinotia.chart.engine.chart.Axis;
import com.brinotia.chart.engine.chart.Chart;
import com.brinotia.chart.engine.chart.custom.ROCDrawder;
import com.brinotia.chart.engine.indicator.ROCIndicator;

public class ROCChart extends Chart {

    protected ROCChart(Axis axis) {
        super(axis);
    }

    @Override
    protected void initInternal() {
        indicator = new ROCIndicator();
        drawder = new ROCDrawder();
        chartId = ChartFactory.INDICATOR_ROC_ID;
    }
}
