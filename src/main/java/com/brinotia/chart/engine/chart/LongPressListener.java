/*
 * Callback that NotifyProcessManager's polling thread calls once a registered press outlasts its
 * time limit.
 */
package com.brinotia.chart.engine.chart;

public interface LongPressListener {

	public void onLongPress();

}
