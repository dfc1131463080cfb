package com.brinotia.chart.engine.indicator;

import static org.junit.Assert.assertEquals;

import com.brinotia.chart.engine.EODDataManager;

import org.junit.After;
import org.junit.Test;

public class IndicatorSourceTest {

    @After
    public void tearDown() {
        // EODDataManager is a shared singleton; without the reset, this test's data would reach
        // other tests.
        EODDataManager.resetAll();
    }

    @Test
    public void volumeAverageReadsVolumeNotLow() throws Exception {
        double[] low = {1, 2, 3, 4};
        double[] volume = {100, 200, 600, 1000};
        double[] other = {5, 5, 5, 5};
        EODDataManager manager = EODDataManager.getInstance();
        // Low and volume get different series, so an average of the wrong one gives other numbers.
        // With period 2, values start at bar 1.
        manager.addEODData("VNM", other, other, low, other, volume, new long[]{1, 2, 3, 4}, 0);

        MAVolumeIndicator ma = new MAVolumeIndicator(2);
        manager.putData(ma, "VNM");

        IndicatorItem line = ma.getItems().get(0);
        assertEquals(150, line.getValue(1), 1e-9);     // (100 + 200) / 2
        assertEquals(400, line.getValue(2), 1e-9);     // (200 + 600) / 2
        assertEquals(800, line.getValue(3), 1e-9);     // (600 + 1000) / 2
    }
}
