/*
 * Keeps a process-wide registry of EODData keyed by symbol, checked on entry, and hands stored
 * series to EODDataOutput consumers together with one shared TA-Lib Core. Callers add series with
 * addEODData or putData, then read arrays or sizes by symbol, and a lookup of an unknown symbol
 * yields null or zero. The singleton is created lazily by getInstance and dropped by resetAll,
 * after which the next getInstance starts with an empty map and a new Core.
 */
package com.brinotia.chart.engine;

import com.brinotia.chart.engine.exception.DataInputException;
import com.tictactec.ta.lib.Core;

import java.util.HashMap;

public class EODDataManager {
    private static EODDataManager instance;
    private HashMap<String, EODData> dataMap = new HashMap<String, EODData>();
    private Core core; // handed to outputs for indicator calculation

    /**
     * Creates the shared instance on first call and returns that same one until resetAll clears
     * it.
     */
    public static EODDataManager getInstance() {
        if (instance != null) {
            return instance;
        }
        instance = new EODDataManager();
        return instance;
    }

    /**
     * Callers that still hold the old manager keep using it and its data.
     */
    public static void resetAll() {
        if (instance == null) return;
        instance = null;
    }

    private EODDataManager() {
        super();
        core = new Core();
    }

    /**
     * Same as addEODData, but the DataInputException is printed and not rethrown, so invalid input
     * leaves any earlier entry for the key in place.
     */
    public void putData(String key, double[] open, double[] high, double[] low, double[] close, double[] volume, long[] time, int period) {
        try {
            addEODData(key, open, high, low, close, volume, time, period);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EODData getData(String key) {
        if (dataMap.containsKey(key)) {
            return dataMap.get(key);
        }
        return null;
    }

    public boolean hasData(String key) {
        return dataMap.containsKey(key);
    }

    /**
     * Validates first, then stores, and an existing entry for the same symbol is replaced.
     */
    public void addEODData(String symbol, double[] open, double[] high, double[] low, double[] close, double[] volume, long time[], int period) throws DataInputException {
        validationEodData(symbol, open, high, low, close, volume, time);
        // EODData's constructor takes close before low, hence the reordered arguments.
        EODData eodData = new EODData(open, high, close, low, volume, time, period);
        dataMap.put(symbol, eodData);
    }

    /**
     * Nulls are checked first, in argument order, so each length test can read .length; every
     * array must match open's length, and the first mismatch is reported with both sizes, e.g.
     * open[5] != time[4].
     */
    private void validationEodData(String symbol, double open[], double high[], double low[], double close[], double volume[], long time[]) throws DataInputException {
        if (symbol == null) {
            throw DataInputException.nullException("symbol");
        }
        if (open == null) {
            throw DataInputException.nullException("open");
        }
        if (high == null) {
            throw DataInputException.nullException("high");
        }
        if (low == null) {
            throw DataInputException.nullException("low");
        }
        if (close == null) {
            throw DataInputException.nullException("close");
        }
        if (volume == null) {
            throw DataInputException.nullException("volume");
        }
        if (time == null) {
            throw DataInputException.nullException("time");
        }
        if (open.length != high.length) {
            throw DataInputException.lengthException("open[" + open.length + "] != high[" + high.length + "]");
        }
        if (open.length != low.length) {
            throw DataInputException.lengthException("open[" + open.length + "] != low[" + low.length + "]");
        }
        if (open.length != close.length) {
            throw DataInputException.lengthException("open[" + open.length + "] != close[" + close.length + "]");
        }
        if (open.length != volume.length) {
            throw DataInputException.lengthException("open[" + open.length + "] != volume[" + volume.length + "]");
        }
        if (open.length != time.length) {
            throw DataInputException.lengthException("open[" + open.length + "] != time[" + time.length + "]");
        }
    }

    /**
     * An unknown symbol passes null as the data.
     */
    public void putData(EODDataOutput output, String symbol) {
        output.putData(dataMap.get(symbol), core);
    }

    /**
     * Reports the bar count, capped by a positive period: 250 bars with period 100 gives 100,
     * period 300 gives 250, and a period of 0 or less gives 250.
     */
    public int getDataSize(String symbol) {
        EODData eodData = dataMap.get(symbol);
        if (eodData == null) return 0;
        if (eodData.getPeriod() > 0) {
            if (eodData.getTime().length < eodData.getPeriod())
                return eodData.getTime().length;
            else
                return eodData.getPeriod();
        } else {
            return eodData.getTime().length;
        }
    }

    /**
     * These getters return the stored array itself, so changes by the caller alter the manager's
     * data.
     */
    public long[] getTimes(String symbol) {
        EODData eodData = dataMap.get(symbol);
        if (eodData == null) {
            return null;
        }
        return eodData.getTime();
    }

    public double[] getVolumes(String symbol) {
        EODData eodData = dataMap.get(symbol);
        if (eodData == null) {
            return null;
        }
        return eodData.getVolume();
    }

    public double[] getOpens(String symbol) {
        EODData eodData = dataMap.get(symbol);
        if (eodData == null) {
            return null;
        }
        return eodData.getOpen();
    }

    public double[] getCloses(String symbol) {
        EODData eodData = dataMap.get(symbol);
        if (eodData == null) {
            return null;
        }
        return eodData.getClose();
    }

    public long getTime(String symbol, int pos)
    {
        return 0;
    }
}
