package com.brinotia.android.mts.view;

/**
 * Told by MarketDataManager when the stock list it asked for (watch list, market list) has been
 * loaded or changed.
 */
public interface StockListListener {
	/**
	 * Called when the requested list has loaded and again on each change.
	 */
	void refresh();
}
