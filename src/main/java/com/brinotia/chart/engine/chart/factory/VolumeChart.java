/*
 * Builds a chart on the given axis whose indicator is a VolumeIndicator, whose drawer is a
 * VolumeDrawder and whose id is ChartFactory's volume id.
 */
package com.brinotia.chart.engine.chart.factory;

import com.brinotia.chart.engine.chart.Axis;
import com.brinotia.chart.engine.chart.Chart;
import com.brinotia.chart.engine.chart.custom.VolumeDrawder;
import com.brinotia.chart.engine.indicator.VolumeIndicator;

public class VolumeChart extends Chart {

	public VolumeChart(Axis axis) {
		super(axis);
	}

	/**
	 * The axis goes to Chart, and this method sets only the three fields that set this chart kind
	 * apart.
	 */
	@Override
	protected void initInternal() {
		this.indicator = new VolumeIndicator();
		this.drawder = new VolumeDrawder();
		this.chartId = ChartFactory.INDICATOR_VOLUME_ID;
	}
}
