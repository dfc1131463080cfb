/*
 * Builds a chart on the given axis that couples a WillRIndicator with a WilRDrawder and marks it
 * with ChartFactory's WillR id.
 */
package com.brinotia.chart.engine.chart.factory;

import com.brinotia.chart.engine.chart.Axis;
import com.brinotia.chart.engine.chart.Chart;
import com.brinotia.chart.engine.chart.custom.WilRDrawder;
import com.brinotia.chart.engine.indicator.WillRIndicator;

public class WillRChart extends Chart {

	public WillRChart(Axis axis) {
		super(axis);
	}

	/**
	 * Same shape as the other factory charts: a fresh indicator and drawer are created on each
	 * call, then the id is set.
	 */
	@Override
	protected void initInternal() {
		this.indicator = new WillRIndicator();
		this.drawder = new WilRDrawder();
		this.chartId = ChartFactory.INDICATOR_WILLR_ID;
	}

}
