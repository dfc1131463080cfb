package com.brinotia.android.mts.view.slidemenustyle.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * Email notification settings: after login, the screen lists the customer's notifications of its
 * two group codes, and ticking one registers it on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailConfigurationTest {
    private StubServer server;
    private Map<String, Object> dailyEmail;

    @Before
    public void startServer() throws Exception {
        // The app's server address is fixed at the default port; wait while another run holds it.
        long end = System.currentTimeMillis() + 60000;
        while (server == null) {
            try {
                server = StubServer.start(StubServer.DEFAULT_PORT);
            } catch (java.net.BindException busy) {
                if (System.currentTimeMillis() > end) throw busy;
                Thread.sleep(500);
            }
        }
        // Only the test's own rows: the seed has email/SMS rows of these groups too.
        server.store.customer("001C000001").emailSms.clear();
        dailyEmail = row("EM_DAILY", "003", "Daily statement", "N");
        server.store.customer("001C000001").emailSms.add(dailyEmail);
        server.store.customer("001C000001").emailSms.add(row("SMS_MATCH", "006", "Order matched by SMS", "Y"));
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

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

    private static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    private MTSMainActivity logIn() throws Exception {
        android.net.ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity login = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        ((EditText) login.findViewById(R.id.activity_startup_tf_customer_id)).setText("001C000001");
        ((EditText) login.findViewById(R.id.activity_startup_tf_password)).setText("123456");
        ((Button) login.findViewById(R.id.btnLogin)).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null, 8000);
        assertNotNull("login reaches the main screen", next[0]);
        return Robolectric.buildActivity(MTSMainActivity.class, next[0]).setup().get();
    }

    @Test
    public void listsTheGroupsNotificationsAndRegistersOne() throws Exception {
        MTSMainActivity main = logIn();
        EmailConfigurationFragment fragment = EmailConfigurationFragment.newInstance("003", "004", "Email notifications");
        MTSMainActivity.switchContent(fragment, true);

        ListView[] list = new ListView[1];
        boolean shown = waitFor(() -> {
            if (fragment.getView() == null) return false;
            list[0] = fragment.getView().findViewById(R.id.fo_am_ai_email_conf_list);
            return list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        }, 8000);
        assertEquals(true, shown);
        ListAdapter adapter = list[0].getAdapter();
        assertEquals(1, adapter.getCount());

        CheckBox box = adapter.getView(0, null, list[0]).findViewById(R.id.fo_am_ai_email_conf_cell_registered);
        assertEquals(false, box.isChecked());
        box.performClick();

        assertEquals(true, waitFor(() -> "Y".equals(dailyEmail.get("rEGISTERED")), 8000));
        main.finish();
    }
}
