package com.brinotia.android.baoviet;

import static com.brinotia.android.baoviet.AppStartTest.await;
import static com.brinotia.android.baoviet.AppStartTest.content;
import static com.brinotia.android.baoviet.AppStartTest.logInToMain;
import static com.brinotia.android.baoviet.AppStartTest.openMenuEntry;
import static com.brinotia.android.baoviet.AppStartTest.runFor;
import static com.brinotia.android.baoviet.AppStartTest.screenshot;
import static com.brinotia.android.baoviet.AppStartTest.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brinotia.android.mts.utils.Utils;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;
import com.brinotia.android.mts.view.slidemenustyle.uf.notification.NotificationPriceRegisterFragment;
import com.brinotia.android.mts.view.slidemenustyle.uf.notification.NotificationPriceHistoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * Price alerts: after login, Utilities > Notifications opens the price alert form; two alerts are
 * confirmed, the server keeps them, and the list of registered price alerts shows them with their
 * prices.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PriceAlertTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        // Fixed port, so each test must stop the server for the next to bind it.
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Utilities > Notifications, then the row of the notifications menu. */
    static void openNotificationItem(MTSMainActivity main, int position) throws Exception {
        openMenuEntry(main, 1023);
        ListView menu = content(main).getView().findViewById(R.id.listViewNotify);
        menu.performItemClick(null, position, position);
        runFor(500);
    }

    private void registerAlert(MTSMainActivity main, String symbol, String minPrice, int count) throws Exception {
        // The "Price below" box: its id says max, and the form sends it as minPrice
        registerAlert(main, symbol, R.id.notify_price_fragment_editText_maxPrice, minPrice, count);
    }

    /** An alert on the symbol with the price typed in the box (the "Price above" one is editText_minPrice). */
    private void registerAlert(MTSMainActivity main, String symbol, int box, String price, int count) throws Exception {
        openNotificationItem(main, 0);
        NotificationPriceRegisterFragment form = (NotificationPriceRegisterFragment) content(main);
        ((EditText) form.getView().findViewById(R.id.mts_common_autocomplete_autoCompleteTextView)).setText(symbol);
        ((EditText) form.getView().findViewById(box)).setText(price);
        screenshot(main.getWindow().getDecorView(), "price_alert_form");
        form.getView().findViewById(R.id.btnAccept).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation asked", confirm);
        confirm.findViewById(R.id.dialog_btn_positive).performClick();
        // The list is live and keeps every alert from this test, so count is the expected total
        // after this one is added, not one.
        List<Map<String, Object>> alerts = server.store.customer("001C000001").notifiers;
        await("the server did not keep the alert on " + symbol, () -> alerts.size() == count);
        EditText typed = form.getView().findViewById(box);
        // The cleared box shows the reply was handled; reopening the form before that could race
        // the earlier request.
        await("the form did not take the server's reply", () -> typed.getText().length() == 0);
        // Relies on the server appending alerts in arrival order, so the newest is at count - 1.
        assertEquals(symbol, alerts.get(count - 1).get("symbol"));
    }

    @Test
    public void registeredPriceAlertsAreListedWithTheirPrices() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        registerAlert(main, "FPT", "80000", 1);
        registerAlert(main, "VNM", "60000", 2);

        openNotificationItem(main, 1);
        NotificationPriceHistoryFragment registered = (NotificationPriceHistoryFragment) content(main);
        ListView list = registered.getView().findViewById(R.id.notify_price_fragment_listView);
        await("the registered list is not filled", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Lets the rows lay out before the screenshot and text checks.
        runFor(500);
        screenshot(main.getWindow().getDecorView(), "price_alerts");
        assertTrue("no price column", showsText(registered.getView(), main.getString(R.string.Notifier_PriceEndMin)));
        assertTrue("FPT's row shows no price", showsText(list, "FPT") && showsText(list, Utils.formatAsStockVolume(80000L)));
        assertTrue("VNM's row shows no price", showsText(list, "VNM") && showsText(list, Utils.formatAsStockVolume(60000L)));
        main.finish();
    }

    /** FPT above its floor and VNM below its ceiling: both raised, each with its own side (≥, ≤). */
    @Test
    public void raisedPriceAlertsShowTheirSide() throws Exception {
        MTSMainActivity main = logInToMain("001C000001", "123456");
        // A "Price above" alert at the floor holds for any traded price, so it is raised at once;
        // the cast drops a fraction the box would not take.
        registerAlert(main, "FPT", R.id.notify_price_fragment_editText_minPrice, String.valueOf((long) server.store.stock("FPT").floor), 1);
        // Likewise a "Price below" alert at the ceiling holds for any traded price.
        registerAlert(main, "VNM", R.id.notify_price_fragment_editText_maxPrice, String.valueOf((long) server.store.stock("VNM").ceiling), 2);

        openNotificationItem(main, 2);
        ListView list = content(main).getView().findViewById(R.id.notify_listView);
        await("the raised alerts are not listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        runFor(500);
        screenshot(main.getWindow().getDecorView(), "raised_price_alerts");
        content(main).getView().findViewById(R.id.common_search_notif_btnFilter).performClick();
        screenshot(main.getWindow().getDecorView(), "raised_price_alerts_filter");
        // The filter panel is closed before the rows are read.
        content(main).getView().findViewById(R.id.common_search_advance_btnCancel).performClick();
        // Only rows laid out as children are checked, which may be fewer than the adapter count.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String side = showsText(row, "FPT") ? " ≥ " : " ≤ ";
            assertTrue("row " + i + " does not show" + side, showsText(row, main.getString(R.string.mts_last_price) + side));
        }
        double fpt = server.store.price("FPT"), vnm = server.store.price("VNM");
        // At most 300 ticks of 100 ms; stops as soon as either price changes.
        for (int i = 0; i < 300 && server.store.price("FPT") == fpt && server.store.price("VNM") == vnm; i++) {
            runFor(100);   // market ticks until a price moves; each alert stays raised once
        }
        assertTrue("the prices did not move", server.store.price("FPT") != fpt || server.store.price("VNM") != vnm);
        openNotificationItem(main, 2);
        ListView again = content(main).getView().findViewById(R.id.notify_listView);
        // Waiting for any row, then asserting exactly 2, makes a repeated raise fail on the count
        // instead of timing out.
        await("the raised alerts are not listed again", () -> again.getAdapter() != null && again.getAdapter().getCount() > 0);
        runFor(500);
        // Still two after a price move: an alert that already fired is not raised again.
        assertEquals("the alerts were raised again", 2, again.getAdapter().getCount());
    }
}
