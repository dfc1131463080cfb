/*
 * Builds a chart on the given axis that pairs an SMAIndicator with an SMADrawder and marks it with
 * ChartFactory's SMA id.
 */
package com.brinotia.chart.engine.chart.factory;

import com.brinotia.chart.engine.chart.Axis;
import com.brinotia.chart.engine.chart.Chart;
import com.brinotia.chart.engine.chart.custom.SMADrawder;
import com.brinotia.chart.engine.indicator.SMAIndicator;

public class SMAChart extends Chart {

	public SMAChart(Axis axis) {
		super(axis);
	}

	/**
	 * Sets indicator, drawer and id together, so the three fields set here all belong to one chart
	 * kind.
	 */
	@Override
	protected void initInternal() {
		this.indicator = new SMAIndicator();
		this.drawder = new SMADrawder();
		this.chartId = ChartFactory.INDICATOR_SMA_ID;
	}
}
