/*
 * initInternal pairs a MomIndicator with a MOMDrawder under the MOM id. ChartFactory.getChart also
 * returns this class for any id it does not recognise.
 */
package com.brinotia.chart.engine.chart.factory;

import com.brinotia.chart.engine.chart.Axis;
import com.brinotia.chart.engine.chart.Chart;
import com.brinotia.chart.engine.chart.custom.MOMDrawder;
import com.brinotia.chart.engine.indicator.MomIndicator;

public class MOMChart extends Chart {

    public MOMChart(Axis axis) {
        super(axis);
    }
    
    @Override
    protected void initInternal() {
        indicator = new MomIndicator();
        drawder = new MOMDrawder();
        chartId = ChartFactory.INDICATOR_MOM_ID;
    }


}
