/*
 * Holds one symbol's end-of-day price series as parallel arrays of open, high, close, low, volume
 * and time, plus a period that EODDataManager.getDataSize uses to cap how many bars it reports.
 */
package com.brinotia.chart.engine;

public class EODData {
    private final double[] open;
    private final double[] high;
    private final double[] close;
    private final double[] low;
    private final double[] volume;
    private final long[] time;
    private int period;

    /**
     * Parameters come in open, high, close, low order, and the arrays are kept by reference, so
     * later writes by the caller show through the getters.
     */
    EODData(double[] open, double[] high, double[] close, double[] low, double[] volume, long[] time, int period) {
        super();
        this.open = open;
        this.high = high;
        this.close = close;
        this.low = low;
        this.volume = volume;
        this.time = time;
        this.period = period;
    }

    public final double[] getOpen() {
        return open;
    }

    public final double[] getHigh() {
        return high;
    }

    public final double[] getClose() {
        return close;
    }

    public final double[] getLow() {
        return low;
    }

    public final double[] getVolume() {
        return volume;
    }

    public final long[] getTime() {
        return time;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
