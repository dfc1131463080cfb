/*
 * Pairs a display name and a period with a listener. clicked forwards both values to the listener
 * and does nothing when the listener is null.
 */
package com.brinotia.chart.engine.chart;

public class NavigationItem {

	private String name;
	private int period;
	private NavigationListener listener;

	public NavigationItem(String name, int period, NavigationListener listener) {
		this.name = name;
		this.period = period;
		this.listener = listener;
	}

	public final String getName() {
		return name;
	}

	public int getPeriod() {
		return period;
	}

	public void clicked() {
		if (listener != null)
			listener.onNavigationItemClick(name, period);
	}

	public interface NavigationListener {
		public void onNavigationItemClick(String name, int period);
	}
}
