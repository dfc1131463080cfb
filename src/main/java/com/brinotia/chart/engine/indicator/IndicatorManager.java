/*
 * Lazily creates one IndicatorManager on the first getInstance call; the private constructor
 * blocks any other instance.
 */
package com.brinotia.chart.engine.indicator;

public class IndicatorManager {

	private static IndicatorManager instance = null;

	public static IndicatorManager getInstance() {
		return
				instance != null
		?		instance
		:		(instance = new IndicatorManager());
	}
	
	private IndicatorManager() {
		
	}
}
