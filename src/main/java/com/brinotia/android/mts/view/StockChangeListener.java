package com.brinotia.android.mts.view;

import com.brinotia.android.mts.dto.market.TF_MI_DynamicStockDataDto;
import com.brinotia.android.mts.view.slidemenustyle.stock.DynamicChange;

import java.util.HashMap;

/**
 * Receives the price changes that StockDataManager takes from the streaming data: the changed
 * fields by stock symbol, and the pushed stock data when there is one.
 */
public interface StockChangeListener {
	/**
	 * stockData may be null; changedItems holds the changed fields keyed by stock symbol.
	 */
	void notifyDataChanged(HashMap<String, DynamicChange> changedItems, TF_MI_DynamicStockDataDto stockData);
}
