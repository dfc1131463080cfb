package com.brinotia.android.baoviet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.brinotia.android.mts.view.slidemenustyle.MTSMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;
import vn.brinotia.bvsc.mts.R;

/**
 * The app from its launcher: log in on LoginActivity against the stub server (R.array.choice_server
 * points at it) and open MTSMainActivity with its left menu.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(StubServer.DEFAULT_PORT);
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void logsInAndOpensMainScreenWithLeftMenu() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.activity_startup_tf_customer_id)).setText("001C000001");
        ((EditText) login.findViewById(R.id.activity_startup_tf_password)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Not on Wi-Fi under Robolectric: the app asks before using mobile data
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        if (ask != null && ask.isShowing()) {
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }

        Intent next = null;
        for (int i = 0; i < 400 && next == null; i++) {
            idle(1);
            next = shadowOf(login).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MTSMainActivity.class.getName(), next.getComponent().getClassName());

        MTSMainActivity main = Robolectric.buildActivity(MTSMainActivity.class, next).setup().get();
        idle(20);
        ExpandableListView menu = main.findViewById(R.id.menuItemExpandleListView);
        assertNotNull(menu);
        assertTrue(menu.getExpandableListAdapter().getGroupCount() > 0);
    }
}
