package com.brinotia.android.mts.view.slidemenustyle.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brinotia.android.baoviet.AppStartTest;
import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * E-mail and SMS notification settings, from Utilities > the account-info group screen: each screen
 * lists the customer's notifications of its two group codes, and ticking one (un)registers it on the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmailConfigurationTest {
    private StubServer server;
    /**
     * The test keeps the same map objects it adds to the store, so the server's change to
     * rEGISTERED shows up in these fields.
     */
    private Map<String, Object> dailyEmail;
    private Map<String, Object> smsMatch;

    @Before
    public void startServer() throws Exception {
        // The app's server address is fixed at the default port; wait while another run holds it.
        long end = System.currentTimeMillis() + 60000;
        while (server == null) {
            try {
                // Fixed port: the app is pointed at the default address. A BindException means
                // another run still holds the port, so retry every 500 ms for up to a minute, then
                // rethrow.
                server = StubServer.start(StubServer.DEFAULT_PORT);
            } catch (java.net.BindException busy) {
                if (System.currentTimeMillis() > end) throw busy;
                Thread.sleep(500);
            }
        }
        // Only the test's own rows: the seed has email/SMS rows of these groups too.
        server.store.customer("001C000001").emailSms.clear();
        // One row per group. "N" means the e-mail box must start unticked and "Y" means the SMS
        // box starts ticked, so each tap has to flip the stored value.
        dailyEmail = row("EM_DAILY", "003", "Daily statement", "N");
        server.store.customer("001C000001").emailSms.add(dailyEmail);
        smsMatch = row("SMS_MATCH", "006", "Order matched by SMS", "Y");
        server.store.customer("001C000001").emailSms.add(smsMatch);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    /**
     * Every row is of type E with dISPLAY and aLLOWCHANGE set to "Y". Only the code, group, name
     * and registered flag vary.
     */
    private static Map<String, Object> row(String code, String group, String name, String registered) {
        Map<String, Object> m = new HashMap<>();
        m.put("cODE", code);
        m.put("gROUPCODE", group);
        m.put("nAME", name);
        m.put("sUBJECT", "");
        m.put("tYPE", "E");
        m.put("dISPLAY", "Y");
        m.put("rEGISTERED", registered);
        m.put("aLLOWCHANGE", "Y");
        return m;
    }

    /**
     * Drains the main looper each round so that callbacks posted by network replies run. Returns
     * false on timeout instead of throwing, so callers assert on the result.
     */
    private static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** The list of the settings screen that the group screen's row with this label opens, once it has rows. */
    private static ListView openSettings(MTSMainActivity main, int label) throws Exception {
        AppStartTest.openAccountRow(main, label);
        ListView[] list = new ListView[1];
        // Rows arrive asynchronously, so an adapter with zero rows means the reply is not in yet.
        assertEquals(true, waitFor(() -> {
            list[0] = AppStartTest.screen(main).findViewById(R.id.fo_am_ai_email_conf_list);
            return list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        }, 8000));
        return list[0];
    }

    @Test
    public void listsTheGroupsNotificationsAndRegistersOne() throws Exception {
        MTSMainActivity main = AppStartTest.logInToMain("001C000001", "123456");
        ListView list = openSettings(main, R.string.fo_am_ai_email_conf_title);
        AppStartTest.screenshot(main.getWindow().getDecorView(), "email_settings");
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, adapter.getCount());
        View spinner = AppStartTest.screen(main).findViewById(R.id.fo_am_ai_email_conf_progress);
        assertEquals("spinner still turning above the rows", true, waitFor(() -> spinner.getVisibility() != View.VISIBLE, 8000));

        // A null convertView makes the adapter inflate a fresh row from its current data.
        CheckBox box = adapter.getView(0, null, list).findViewById(R.id.fo_am_ai_email_conf_cell_registered);
        assertEquals(false, box.isChecked());
        box.performClick();
        // The click must reach the stub server, which writes into the dailyEmail map itself.
        assertEquals(true, waitFor(() -> "Y".equals(dailyEmail.get("rEGISTERED")), 8000));

        // The SMS screen is opened after the e-mail one from the same group screen.
        list = openSettings(main, R.string.fo_am_ai_sms_conf_title);
        AppStartTest.screenshot(main.getWindow().getDecorView(), "sms_settings");
        box = list.getAdapter().getView(0, null, list).findViewById(R.id.fo_am_ai_email_conf_cell_registered);
        assertEquals(true, box.isChecked());
        box.performClick();
        assertEquals(true, waitFor(() -> "N".equals(smsMatch.get("rEGISTERED")), 8000));
        main.finish();
    }
}
