/*
 * Pairs a chart with a float range whose starting value is NaN.
 */
package com.brinotia.chart.engine.chart;

public class ChartPoint {
	Chart chart;
	float range = Float.NaN;
}
