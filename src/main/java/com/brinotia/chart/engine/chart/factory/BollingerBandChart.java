/*
 * initInternal pairs a BollingerBandIndicator with its drawer under the BBand id, and a second
 * constructor also sets the indicator's period and step.
 */
package com.brinotia.chart.engine.chart.factory;

import com.brinotia.chart.engine.chart.Axis;
import com.brinotia.chart.engine.chart.Chart;
import com.brinotia.chart.engine.chart.custom.BollingerBandDrawder;
import com.brinotia.chart.engine.indicator.BollingerBandIndicator;

public class BollingerBandChart extends Chart {

    public BollingerBandChart(Axis axis) {
        super(axis);
    }

    /**
     * Period and step are applied after super(axis). The cast needs indicator to already hold the
     * BollingerBandIndicator that initInternal assigns.
     */
    public BollingerBandChart(Axis axis, int period, int step) {
        super(axis);
        ((BollingerBandIndicator) indicator).setPeriodAndStep(period, step);
    }

    @Override
    protected void initInternal() {
        indicator = new BollingerBandIndicator();
        drawder = new BollingerBandDrawder();
        chartId = ChartFactory.INDICATOR_BOLLINGER_BAND_ID;
    }

}
