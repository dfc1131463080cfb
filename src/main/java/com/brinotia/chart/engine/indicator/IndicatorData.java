/*
 * Pairs a time value with a float array; the constructor and getDatas share the caller's array
 * without copying it.
 */
package com.brinotia.chart.engine.indicator;

public class IndicatorData {
	private final long time;
	private final float[] datas;

	IndicatorData(long time, float[] datas) {
		this.time = time;
		this.datas = datas;
	}

	public final long getTime() {
		return time;
	}

	public final float[] getDatas() {
		return datas;
	}
}
