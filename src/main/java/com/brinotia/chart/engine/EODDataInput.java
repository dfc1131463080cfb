/*
 * Read-only view of one bar's open, high, low, close, volume and time.
 */
package com.brinotia.chart.engine;

public interface EODDataInput {
    float getOpen();

    float getHigh();

    float getLow();

    float getClose();

    long getVolume();

    long getTime();


}
