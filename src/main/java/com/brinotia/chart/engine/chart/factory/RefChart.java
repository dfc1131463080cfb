/*
 * Pairs a RefIndicator with a RefDrawer under the REF id. The indicator is built from the
 * inherited refValue field, which the second constructor passes on to Chart.
 */
package com.brinotia.chart.engine.chart.factory;

import com.brinotia.chart.engine.chart.Axis;
import com.brinotia.chart.engine.chart.Chart;
import com.brinotia.chart.engine.chart.custom.RefDrawer;
import com.brinotia.chart.engine.indicator.RefIndicator;

public class RefChart extends Chart {

    public RefChart(Axis axis) {
        super(axis);
    }

    public RefChart(Axis axis, double refValue) {
        super(axis, refValue);
    }

    @Override
    protected void initInternal() {
        indicator = new RefIndicator(refValue);
        drawder = new RefDrawer();
        chartId = ChartFactory.INDICATOR_REF_ID;
    }
}
