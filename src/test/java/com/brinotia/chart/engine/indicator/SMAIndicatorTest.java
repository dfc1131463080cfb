package com.brinotia.chart.engine.indicator;

import static org.junit.Assert.assertEquals;

import com.brinotia.chart.engine.EODDataManager;

import org.junit.After;
import org.junit.Test;

public class SMAIndicatorTest {

    @After
    public void tearDown() {
        // EODDataManager is a shared singleton; without the reset, this test's data would reach
        // other tests.
        EODDataManager.resetAll();
    }

    @Test
    public void averagesTheLastPeriodClosesOfEachBar() throws Exception {
        double[] close = {10, 11, 12, 13, 20};
        double[] other = {1, 1, 1, 1, 1};
        EODDataManager manager = EODDataManager.getInstance();
        // Close is the fourth series. Every other series is all 1s, so an average taken from one
        // of them would give 1.
        manager.addEODData("VNM", other, other, other, close, other, new long[]{1, 2, 3, 4, 5}, 0);

        SMAIndicator sma = new SMAIndicator(3);
        manager.putData(sma, "VNM");

        IndicatorItem line = sma.getItems().get(0);
        // With period 3, the first full window ends at index 2; bars before it read 0.
        assertEquals(2, sma.getOutBegIdx());
        assertEquals(0, line.getValue(1), 0);          // warm-up bar: no average yet
        assertEquals(11, line.getValue(2), 1e-9);      // (10 + 11 + 12) / 3
        assertEquals(12, line.getValue(3), 1e-9);      // (11 + 12 + 13) / 3
        assertEquals(15, line.getValue(4), 1e-9);      // (12 + 13 + 20) / 3
    }
}
