/*
 * Adds no members to LongPressListener; it only gives it a separate type.
 */
package com.brinotia.chart.engine.chart;

public interface ChartLongPressListener extends LongPressListener {

}
