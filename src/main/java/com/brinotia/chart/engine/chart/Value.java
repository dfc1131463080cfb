/*
 * Pairs one plotted number with the color it is drawn in.
 */
package com.brinotia.chart.engine.chart;

public class Value
{
	public float value;
	public int color;
	public Value(){}
	public Value(float value, int color)
	{
		this.value = value;
		this.color = color;
	}
}
