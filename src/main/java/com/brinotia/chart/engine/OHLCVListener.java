/*
 * Callback asking for a given number of bars of data for a symbol.
 */
package com.brinotia.chart.engine;

public interface OHLCVListener {
    void onRequestData(String symbol, int dataSizeRequest);
}
