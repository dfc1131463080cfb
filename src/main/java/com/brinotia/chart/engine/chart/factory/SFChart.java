/*
 * Builds a chart on the given axis that pairs an SFIndicator with an SFDrawder and tags it with
 * ChartFactory's SF id.
 */
package com.brinotia.chart.engine.chart.factory;

import com.brinotia.chart.engine.chart.Axis;
import com.brinotia.chart.engine.chart.Chart;
import com.brinotia.chart.engine.chart.custom.SFDrawder;
import com.brinotia.chart.engine.indicator.SFIndicator;

public class SFChart extends Chart {

	/**
	 * Protected, so only classes in this package or subclasses can create it, unlike the public
	 * constructors of the sibling charts.
	 */
	protected SFChart(Axis axis) {
		super(axis);
	}

	@Override
	protected void initInternal() {
		this.indicator = new SFIndicator();
		this.drawder = new SFDrawder();
		this.chartId = ChartFactory.INDICATOR_SF_ID;
	}
}
