package com.brinotia.android.baoviet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brinotia.android.mts.view.TechnicalChartActivity;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.stock.StockDetailFragment;
import com.brinotia.chart.engine.EODDataManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Market;
import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/** Stock detail's chart button opens the technical chart over the server's daily history. */
@RunWith(RobolectricTestRunner.class)
public class TechnicalChartTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
        // EODDataManager is a shared instance. Resetting it keeps VNM's bars out of the next test.
        EODDataManager.resetAll();
    }

    @Test
    public void chartButtonShowsTheServersDailyBars() throws Exception {
        Activity login = AppStartTest.logIn("001C000001", "123456");
        Intent next = AppStartTest.awaitStartedActivity(login, 20000);
        assertNotNull("login did not open the main screen", next);
        MTSMainActivity main = Robolectric.buildActivity(MTSMainActivity.class, next).setup().get();
        AppStartTest.runFor(2000);

        StockDetailFragment detail = new StockDetailFragment();
        detail.setExtras("VNM", -1);
        MTSMainActivity.switchContent(detail, true);
        AppStartTest.runFor(2000);
        main.findViewById(R.id.go2TechnicalChart).performClick();
        Intent chart = AppStartTest.awaitStartedActivity(main, 5000);
        assertNotNull("the chart button opened nothing", chart);
        assertEquals(TechnicalChartActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("VNM", chart.getStringExtra("StockSymbol"));

        TechnicalChartActivity screen = Robolectric.buildActivity(TechnicalChartActivity.class, chart).setup().get();
        EODDataManager data = EODDataManager.getInstance();
        // Polls for at most 100 × 100 ms, about 10 seconds of scheduler time.
        for (int i = 0; i < 100 && !data.hasData("VNM"); i++) {
            AppStartTest.runFor(100);
        }
        assertTrue("no bars for VNM", data.hasData("VNM"));
        int size = data.getDataSize("VNM");
        // Requires more than 100 daily bars.
        assertTrue("six months of daily bars: " + size, size > 100);
        // Oldest first as the engine draws them: the last bar closes at the server's current price,
        // or at the one before it when the market moved after the bars were served.
        double[] closes = data.getCloses("VNM");
        // A copy of the trades, taken to read the trade before the last one.
        List<Market.Trade> trades = new ArrayList<>(server.market.quotes.get("VNM").trades);
        assertTrue("last close " + closes[size - 1], closes[size - 1] == server.store.price("VNM")
                || trades.size() > 1 && closes[size - 1] == trades.get(trades.size() - 2).price);
        long[] times = data.getTimes("VNM");
        // Each bar's time must be positive and strictly later than the bar before it.
        for (int i = 1; i < size; i++) {
            assertTrue("bar dates rise: " + times[i - 1] + " then " + times[i], times[i - 1] > 0 && times[i] > times[i - 1]);
        }
        // The chart view is shown and the no-data view is hidden once bars exist.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tc_chart_view_stock).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tc_no_data).getVisibility());
    }
}
