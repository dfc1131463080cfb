/*
 * Holds an x position together with the values at it.
 */
package com.brinotia.chart.engine.chart;

public class Pointer
{
	public float x;
	public float[] values;
}
